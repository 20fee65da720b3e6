package app.analytics4

data class SensitiveString(
    val plainValue: String,
) {
    /**
     * value mirrors plainValue unchanged; data class equality compares only plainValue.
     */
    val value: String = plainValue
}
