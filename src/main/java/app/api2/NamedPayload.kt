package app.api2

/**
 * A payload identified by a label.
 *
 * @property[label] a label to identify this payload
 */
interface NamedPayload {
    /**
     * Label that identifies this payload among others.
     */
    val label: String
    /**
     * Nullable, so a payload may be absent even when it has a label.
     */
    val payload: Any?
}
