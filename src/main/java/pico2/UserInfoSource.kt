/*
 * Exposes a State and a function that yields session ids as a String.
 */
package pico2

import config.State

interface UserInfoSource {
    fun getState(): State

    fun getSessionIds(): () -> String
}
