package sql

/** The clock source the setup component hands to the services it configures (setup.AppComponent.clock). */
open class SqlUtil
