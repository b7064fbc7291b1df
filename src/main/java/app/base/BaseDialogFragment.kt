package app.base

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The app's dialogs (timer end, comment report): DialogClickListener takes any of them.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment()
