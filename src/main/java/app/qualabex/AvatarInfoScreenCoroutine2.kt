/*
 * Suspending entry point that simply calls l on its argument.
 */
package app.qualabex

internal suspend fun avatarInfoScreenCoroutine2(it: i0.n2_2) {
    it.l()
}
