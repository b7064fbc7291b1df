package app.plugin

import android.content.Context

class ComponentInitializer(val context: Context) : (Component) -> Unit {
    /**
     * Disabled components are skipped and never receive onInitialize.
     */
    override fun invoke(component: Component) {
        if (component.isEnabled())
            component.onInitialize(context)
    }
}
