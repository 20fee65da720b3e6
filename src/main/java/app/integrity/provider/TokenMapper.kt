package app.integrity.provider

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.appcheck.AppCheckToken

/**
 * Maps a finished Play Integrity token request to an App Check token carrying the integrity token;
 * a failed request rethrows its exception from getResult.
 */
internal class TokenMapper : Continuation<IntegrityTokenResponse, AppCheckToken> {
    override fun then(task: Task<IntegrityTokenResponse>): AppCheckToken = NonceToken(task.result.token())
}
