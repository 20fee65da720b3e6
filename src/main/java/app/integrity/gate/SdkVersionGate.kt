/*
 * Returns a tier from the config snapshot's version: 3 when the version is at most 74 (74 gives
 * 3), otherwise 1 (75 gives 1).
 */
package app.integrity.gate

import app.config2.ConfigSnapshot
import app.flags.VersionFlags
import app.flags.impl.DefaultVersionFlags

internal class SdkVersionGate(
    private val config: ConfigSnapshot,
    flags: DefaultVersionFlags,
) : TierCondition {

    private val flags: VersionFlags = flags

    // Numeric comparison against 74.
    override fun tier(): Int = if (74 >= config.version) {
        3
    } else {
        1
    }
}
