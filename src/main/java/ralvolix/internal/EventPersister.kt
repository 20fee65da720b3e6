/*
 * Declares a suspending contract that stores a finished debug event and returns either a
 * RalvoLixError or Unit.
 */
package ralvolix.internal

import app.debug2.RalvoLixError
import base.functional.Result
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent

interface EventPersister {
    suspend fun persist(event: CompleteDebugEvent): Result<RalvoLixError, Unit>
}
