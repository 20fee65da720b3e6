/*
 * Pairs an FcmConfig with a mutable state flow that holds the current push token, which may be
 * null.
 */
package app.messaging

import kotlinx.coroutines.flow.MutableStateFlow

interface FcmTokenSource {
    val config: FcmConfig

    val tokenFlow: MutableStateFlow<String?>
}
