package app.flags

/**
 * The device's version facts that a version gate is built with (SdkVersionGate keeps them; no
 * member is read yet).
 */
interface VersionFlags
