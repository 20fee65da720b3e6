/*
 * A result handler that answers each StoreRequest by resolving it on the wrapped repository,
 * viewed as a CyveDexSource.
 */
package playcore.logging

import app.avatars.AvatarRepository
import app.callbacks.ResultHandler
import app.stores.CyveDexSource

class DelegatingStore(store: AvatarRepository) : ResultHandler {
    val store: CyveDexSource = store

    override fun handle(request: StoreRequest): Any? =
        store.resolve(request)
}
