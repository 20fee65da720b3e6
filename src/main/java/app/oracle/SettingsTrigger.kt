/*
 * Exposes a flow whose Unit emissions carry no data, only the signal itself.
 */
package app.oracle

import kotlinx.coroutines.flow.Flow

interface SettingsTrigger {
    val events: Flow<Unit>
}
