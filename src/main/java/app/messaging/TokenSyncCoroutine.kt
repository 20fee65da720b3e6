/*
 * Publishes the token to tokenFlow first, then uploads it through config.sendToken.
 */
package app.messaging

suspend fun tokenSyncCoroutine(
    instance: FcmTokenSource,
    token: String,
) {
    instance.tokenFlow.emit(token)
    instance.config.sendToken(token)
}
