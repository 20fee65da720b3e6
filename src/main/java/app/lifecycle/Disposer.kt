package app.lifecycle

/** Disposes of an object that is no longer used. */
interface Disposer {
    fun dispose(obj: Any)
}
