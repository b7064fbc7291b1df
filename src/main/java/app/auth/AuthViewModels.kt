package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * The sign-in view models shared by the fragments of one flow: the activity's inside its
 * navigation graph, the parent fragment's when the fragment is embedded.
 */
inline fun <reified VM : ViewModel> Fragment.authViewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, FragmentViewModelStore(this), FragmentViewModelFactory(this), FragmentViewModelExtras(this))
