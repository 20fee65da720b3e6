/*
 * Builds view models only through the CreationExtras overload of create, which runs the registered
 * initializer whose class equals the requested one with the given extras. The overload without
 * extras always throws.
 */
package viewmodel.initializer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModelProvider.Factory] which routes creations to the handlers
 * created via the [initializers] param.
 */
class InitializerViewModelFactory(vararg initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {
    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var instance: ViewModel? = null
        // Every initializer is checked with no early exit, so if two are registered for the same
        // class, the last one's result is kept.
        initializers.forEach { initializer ->
            if (initializer.clazz == modelClass) {
                instance = initializer.initializer(extras) as? ViewModel
            }
        }
        instance?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        } ?: run {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass}"
            )
        }
    }
}
