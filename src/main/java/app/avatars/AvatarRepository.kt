/*
 * Declares suspending avatar operations; each returns a Result holding either a ReminiError or a
 * success value, which is a User, nothing, or an optional Int.
 */
package app.avatars

import app.error.ReminiError
import app.user.User
import base.functional.Result

/**
 * Repository to generate avatar pictures.
 */
interface AvatarRepository {

    suspend fun fetchAvatarPacks(): Result<ReminiError, User>

    suspend fun fetchExploreSections(): Result<ReminiError, Unit>

    suspend fun startGeneration(): Result<ReminiError, Int?>
}
