package app.component

/** Hands out a configuration value (AspectRatioUtils gives the current feature flags). */
interface ConfigProvider {
    fun provideConfig(): Any
}

/** Something that frees what it holds when a Disposer disposes of it. */
interface Releasable {
    fun release()
}
