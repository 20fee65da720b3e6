package environment

import com.adjust.sdk.AdjustConfig

/**
 * The Adjust environment of the app's environment number: 1 (the tester build) is the sandbox,
 * every other number production.
 */
fun toAdjustEnvironment(environment: Int): String =
    if (environment == 1) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
