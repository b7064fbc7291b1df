/*
 * Binding object for a photo header page: its view model and mapped image request.
 */
package com.gardenor.food.recipe.full.header

import app.article2.PhotoMapper

class HeaderItemHolder(
    item: HeaderItem.Photo,
    val viewModel: HeaderViewModel,
) {

    val photoRequest = PhotoMapper.toImageRequest(item.photo)
}
