/*
 * Fetches the user once; if that fails, it waits five seconds and tries once more, discarding the
 * second result.
 */
package com.dormevan.ramen

import app.domain.account.AccountRepository
import base.functional.Result
import kotlinx.coroutines.delay

internal suspend fun runRamenCreateCoroutine(conciergeSource: AccountRepository) {
    val userResult = conciergeSource.fetchUser()
    if (userResult is Result.Error) {
        delay(5_000L)
        conciergeSource.fetchUser()
    }
}
