package cache

/** The disk cache the setup component hands to the services it configures (setup.AppComponent.diskCache). */
open class CacheProvider
