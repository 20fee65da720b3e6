/*
 * Calls hide on the given sheet, and needs no coroutine because it doesn't suspend.
 */
package app.home.screen

import app.ui.components.VisibilityState

internal fun HomeScreenHideEffect(sheet: VisibilityState) {
    sheet.hide()
}
