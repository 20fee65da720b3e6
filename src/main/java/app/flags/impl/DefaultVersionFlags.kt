package app.flags.impl

import app.flags.VersionFlags

/**
 * The running device's version facts (ViewModelCImpl builds it as `new DeviceSdkInfo()` for
 * SdkVersionGate).
 */
class DefaultVersionFlags : VersionFlags
