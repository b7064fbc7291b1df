/*
 * Shared function object that creates a fresh FrameLayout per call, used as a stable AndroidView
 * factory.
 */
package app.banner

import android.content.Context
import android.widget.FrameLayout

class ContainerFactory()
    : (Context) -> FrameLayout {

    override fun invoke(context: Context): FrameLayout {
        return FrameLayout(context)
    }

    companion object {
        val instance = ContainerFactory()
    }
}
