package config

/**
 * One setting handed out by a [pico2.Configurable]; [value] is what the setting holds (the pico
 * tester flag holds a Boolean).
 */
interface Config {
    val value: Any?
}
