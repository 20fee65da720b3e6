package app.actions

/** A single permission's request state as the avatars-tab destinations (app/raldalor/QualabexScreens.kt) read it. */
interface ActionToggle {
    fun isGranted(): Boolean
    fun shouldShowRationale(): Boolean
    /** True once a request for the permission has been answered on this screen. */
    fun isRequested(): Boolean
    fun launchRequest()
}
