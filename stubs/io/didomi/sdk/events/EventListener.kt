// Stand-in for the Didomi SDK's EventListener (io.didomi.sdk.events): a listener to extend, overriding only the events it needs.
package io.didomi.sdk.events

import io.didomi.sdk.functionalinterfaces.DidomiEventListener

open class EventListener : DidomiEventListener
