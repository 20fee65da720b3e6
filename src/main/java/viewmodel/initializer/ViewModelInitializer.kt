package viewmodel.initializer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates a new [ViewModelInitializer] for the given `clazz`.
 *
 * @param clazz class of the [ViewModel] the factory can create
 */
class ViewModelInitializer<T : ViewModel> (val clazz: Class<T>) {
    /** Lambda which handles creation of [ViewModel]s of the given [clazz]. */
    val initializer: (CreationExtras) -> T = DefaultInitializer as (CreationExtras) -> T
}
