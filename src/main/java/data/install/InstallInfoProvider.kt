/*
 * Contract for supplying install dates and install event data on request.
 */
package data.install

import com.dormevan.oracle.install.InstallEventData

interface InstallInfoProvider {
    fun getInstallInfo(): InstallInfo

    fun getInstallEventData(): InstallEventData
}
