/*
 * Runs a view model's initialize() once, setting the flag first so re-entrant calls skip it.
 */
package app.viewmodel

import cyderel.BaseViewModel

fun reminiViewModelInitializer(viewModel: BaseViewModel<*, *, *>) {
    if (!viewModel.initialized) {
        viewModel.initialized = true
        viewModel.initialize()
    }
}
