/*
 * Request key for one page of results; withPageNumber yields another page's key.
 */
package com.gardenor.food.store

abstract class PagedRequestKey(vararg args: Any?) : RequestKey(*args){

    abstract val pageNumber: Int

    abstract fun withPageNumber(pageNumber: Int): PagedRequestKey

}
