package app.network3

import kotlinx.coroutines.CoroutineScope
import pico2.UserInfoSource

// Block run by the API headers interceptor to read the current user info.
internal fun authHeadersBlock(userInfoSource: UserInfoSource): suspend CoroutineScope.() -> Any? = {
    userInfoSource.getState().getUserInfo()
}
