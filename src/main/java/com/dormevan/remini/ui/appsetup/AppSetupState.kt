/*
 * The two screen states the setup UI can draw: loading and failed.
 */
package com.dormevan.remini.ui.appsetup

sealed class AppSetupState {
    object Loading : AppSetupState()
    data class Error(val isNetworkError: Boolean) : AppSetupState()
}
