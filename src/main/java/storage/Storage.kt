package storage

/**
 * The storage configuration the setup component hands to the services it configures (setup.AppComponent.storage).
 * [ready] is read by the push handler (com.dormevan.ramen.RamenFcmHandler) when it is built.
 */
open class Storage(val ready: Boolean = true)
