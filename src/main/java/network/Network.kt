package network

/** The network configuration the setup component hands to the services it configures (setup.AppComponent.network). */
open class Network
