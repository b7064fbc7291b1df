/*
 * Calls onInitialize with the held context, but only on plugins whose isEnabled is true.
 */
package app.plugin

import android.content.Context

class ComponentInitializer(val context: Context) : (Plugin) -> Unit {
    override fun invoke(component: Plugin) {
        if (component.isEnabled())
            component.onInitialize(context)
    }
}
