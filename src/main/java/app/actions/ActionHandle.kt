package app.actions

/** A permission group's request state as the avatars-tab destinations (app/raldalor/QualabexScreens.kt) read it. */
interface ActionHandle {
    fun areAllGranted(): Boolean
    fun shouldShowRationale(): Boolean
    /** True once a request for the group has been answered on this screen. */
    fun isRequested(): Boolean
    fun launchRequest()
}
