/*
 * Describes where a feature's state comes from: either a locally keyed setting with an id and a
 * default, or a forced value. All ForcedValue instances compare equal and share hash 0.
 */
package app.features

sealed class FeatureSetting {
    data class LocalSetting(
        val featureId: String = "navigation_refactoring",
        val defaultValue: Boolean = false,
    ) : FeatureSetting()

    class ForcedValue : FeatureSetting() {
        override fun equals(other: Any?) = this === other || other is ForcedValue

        override fun hashCode() = 0

        override fun toString() = "ForcedValue(value=false)"
    }
}
