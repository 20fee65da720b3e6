package storage

/** The storage configuration the setup component hands to the services it configures (setup.AppComponent.storage). */
open class Storage
