package app.featureflags2

import app.util3.SharedUtils

/**
 * Supplies LocalFeatureFlags when no provider sets it, always returning
 * SharedUtils.ALTERNATE_INSTANCE.
 */
object LocalFeatureFlagsDefault : () -> SharedUtils {
    override fun invoke(): SharedUtils = SharedUtils.ALTERNATE_INSTANCE
}
