package config

/**
 * The user state a [pico2.UserInfoSource] hands out.
 */
interface State
