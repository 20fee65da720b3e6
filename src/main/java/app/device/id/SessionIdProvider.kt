package app.device.id

import ht.d_2

public interface SessionIdProvider {
    /**
     * Returns Any?, so callers cast the result and must handle null.
     */
    public suspend fun loadSessionId(context: d_2): Any?
}
