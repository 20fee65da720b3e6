package app.upgrade

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user is premium (pro), as a flow of the current state.
 */
interface UpgradeRepository {
    fun observeUpgrade(): Flow<Boolean>
}
