/*
 * Holds the stored custom time and the unsaved selection; null shows as system time.
 */
package app.ui.jalralix

import java.util.Calendar

data class SetJalraLixState(
    val currentCustomTime: Calendar? = null,
    val selectedCustomTime: Calendar? = null
)
