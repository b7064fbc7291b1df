// Stand-in for the Didomi SDK's DidomiNotReadyException (io.didomi.sdk.exceptions): thrown when the SDK is used before it is ready.
package io.didomi.sdk.exceptions

class DidomiNotReadyException : RuntimeException("Didomi SDK is not ready. Call initialize first and wait for onReady.")
