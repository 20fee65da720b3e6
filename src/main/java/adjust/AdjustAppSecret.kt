package adjust

/**
 * App secret handed to the Adjust SDK.
 */
data class AdjustAppSecret(val id: Long, val info1: Long, val info2: Long, val info3: Long, val info4: Long)
