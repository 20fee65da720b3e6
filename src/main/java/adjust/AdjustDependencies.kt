/*
 * Supplies everything AdjustImpl.setup reads: tracker token, environment code, app secret,
 * lifecycle events, a nullable-string supplier, repository and event sink.
 */
package adjust

import app.domain.account.AccountRepository
import pico2.EventSink

/**
 * Dependencies required by [AdjustImpl].
 */
interface AdjustDependencies {
    val tokenFlow: () -> String?
    val environment: Int
    val appSecret: AdjustAppSecret
    val lifecycle: LifecycleSource
    val trackerToken: String
    val concierge: AccountRepository
    val pico: EventSink
}
