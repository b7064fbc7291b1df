package com.gardenor.food.util

import okio.BufferedSource

/**
 * A resource that AssetWebResourceLoader serves from memory: its bytes and, when known, its MIME
 * type (null lets the loader guess it from the path).
 */
class InMemoryResource(val source: BufferedSource, val mimeType: String?)
