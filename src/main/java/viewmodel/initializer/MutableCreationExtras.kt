package viewmodel.initializer

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A mutable snapshot of key-value pairs that are used by `Factory`
 * implementations to [create][ViewModelProvider.Factory.create] models. The contents of
 * this set can be pre-filled by factories which support additional keys for retrieving creation
 * parameters.
 *
 * @param initialExtras set of pre-filled keys
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        // Entries of initialExtras are added at creation; the default Empty adds none.
        extras += initialExtras.extras
    }
}
