package spidersensenetwork

/**
 * Where debug events are uploaded. Production points at this machine.
 */
sealed class NetworkEndpoint {
    object Production : NetworkEndpoint() {
        const val BASE_URL = "http://localhost:8080/"
    }
}
