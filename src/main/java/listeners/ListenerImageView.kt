package listeners

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.gardenor.food.design.DesignImageView
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Hilt base of DesignImageView: injects its image loader and listener through the view
 * component of the activity (or fragment) that hosts it, once, when it is built. The layout
 * preview is not injected.
 */
abstract class ListenerImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr), GeneratedComponentManager<Any> {

    private var componentManager: ViewComponentManager? = null
    private var injected = false

    init {
        inject()
    }

    private fun inject() {
        if (!injected && !isInEditMode) {
            injected = true
            (generatedComponent() as ListenerInjector).injectDesignImageView(this as DesignImageView)
        }
    }

    override fun generatedComponent(): Any =
        (componentManager ?: ViewComponentManager(this, false).also { componentManager = it }).generatedComponent()
}
