/*
 * Exposes info as z_2.H, calling a() on the storage manager once during construction.
 */
package app.storage2

import ev.l_2
import os.z_2

class ManagedEntries(storageManager: l_2) : EntryStore {
    val info: Iterable<Any> = z_2.H.also { storageManager.a() }

}
