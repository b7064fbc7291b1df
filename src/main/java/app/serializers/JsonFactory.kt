package app.serializers

/**
 * The app's configured Json (built with [JsonPolymorphicConfig]); the managers and the converter
 * factory take it under this name.
 */
typealias JsonFactory = kotlinx.serialization.json.Json
