package app.di

import cyderel.BaseViewModel
import cyderel.Permission

/*
 * The permission sets the avatars-tab destinations (app/raldalor/QualabexScreens.kt) read from their
 * view model: collectItems for the single permissions, getSetFromStore for the groups (the
 * destinations filter each by type). The compiled destinations (ScreenDestinations) read the same
 * set through LogLevelNames.getSetFromStore inside a composition group.
 */

/** The permissions [viewModel] requires. The destinations pass null for [unused], in the compiled form too; it is not read. */
fun BaseViewModel<*, *, *>.collectItems(unused: Any?, viewModel: BaseViewModel<*, *, *>): Set<Permission> =
    viewModel.requiredPermissions

fun BaseViewModel<*, *, *>.getSetFromStore(): Set<Permission> = requiredPermissions
