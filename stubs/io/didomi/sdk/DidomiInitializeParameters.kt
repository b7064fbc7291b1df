// Stand-in for the Didomi SDK's DidomiInitializeParameters (io.didomi.sdk): the values the app initializes the SDK with.
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val noticeId: String? = null,
)
