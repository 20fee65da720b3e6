package config

import app.errors.PicoError
import base.functional.Result

/**
 * The user state a [pico2.UserInfoSource] hands out.
 */
abstract class State {
    /** The user's Pico client id, read when asked. */
    internal abstract suspend fun getUserInfo(): Result<PicoError, String>
}
