// TEMPORARY compile shims for other parts' classes (never committed)
package analytics
object Analytics {
    fun event(eventName: String): EventBuilder = EventBuilder()
    fun screen(screenName: String, screenClass: String? = null): ScreenBuilder = ScreenBuilder()
    fun userProperty(key: String, value: String?) {}
}
class EventBuilder { fun send() {} }
class ScreenBuilder { fun send() {} }
