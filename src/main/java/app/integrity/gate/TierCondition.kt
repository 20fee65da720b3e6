package app.integrity.gate

/**
 * A condition that places the app in a tier (a number: SdkVersionGate gives 3 or 1).
 */
interface TierCondition {
    fun tier(): Int
}
