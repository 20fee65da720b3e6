/*
 * Callback that posts an unknown-URL error, built from an IllegalStateException with the SETTINGS
 * category and IO domain, together with the view model's message.
 */
package app.home.screen

import com.dormevan.remini.ui.home.HomeViewModel
import app.error.ReminiError

private class ShowUrlOpenErrorAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        postError(
            error = unknownUrlError(
                throwable = IllegalStateException("No available activities for opening an url"),
                1,
                category = ReminiError.Category.SETTINGS,
                ReminiError.Domain.IO,
            ),
            message = viewModel.message,
        )
    }
}
