package app.ui.links

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R

/**
 * Contenus composables partagés de l'écran open source.
 */
object LinkComposables {
    
    /** Titre « open source » du menu. */
    val openSourceMenuItem: @Composable () -> Unit = { Text(stringResource(id = R.string.menu_plus_open_source)) }

    /** Libellé du bouton OK. */
    val okButton: @Composable RowScope.() -> Unit = { Text(stringResource(id = android.R.string.ok)) }
}
