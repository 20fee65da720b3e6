/*
 * Declares one member: an accessor that returns the implementor's Config.
 */
package pico2

import config.Config

interface Configurable {
    fun getConfig(): Config
}
