package app.device.id

import ht.d_2

public interface IdentityProvider {
    /**
     * Returns Any?, so callers cast the result and must handle null.
     */
    public suspend fun loadIdentity(context: d_2): Any?
}
