/*
 * Delegates avatar info loading to the controller, suspending until it returns.
 */
package app.qualabex

import app.layout.HomeScreenController

internal suspend fun avatarInfoScreenCoroutine(controller: HomeScreenController) {
    controller.loadAvatarInfo()
}
