/*
 * Holds the first and latest install dates plus an old-user flag.
 */
package data.install

import java.util.Date

data class InstallInfo(
    val firstInstallDate: Date,
    val lastInstallDate: Date,
    val isOldUser: Boolean,
)
