package app.analytics4

data class SensitiveString(
    val plainValue: String,
) {
    /**
     * value mirrors plainValue unchanged; data class equality compares only plainValue.
     */
    val value: String = plainValue

    /**
     * The text an anonymised id is computed from: the plain value.
     */
    val hashSource: String = plainValue
}
