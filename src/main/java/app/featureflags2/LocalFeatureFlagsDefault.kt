package app.featureflags2

import app.util3.SharedUtils

/**
 * Supplies LocalFeatureFlags when no provider sets it, always returning
 * SharedUtils.DEFAULT_INSTANCE.
 */
object LocalFeatureFlagsDefault : () -> SharedUtils {
    override fun invoke(): SharedUtils = SharedUtils.DEFAULT_INSTANCE
}
