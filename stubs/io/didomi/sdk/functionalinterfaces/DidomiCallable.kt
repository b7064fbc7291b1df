// Stand-in for the Didomi SDK's DidomiCallable (io.didomi.sdk.functionalinterfaces): the callback run once the SDK is ready.
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
