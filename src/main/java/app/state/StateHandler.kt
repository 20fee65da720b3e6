/*
 * Routes a fixed state to its listener: n_2 calls onValue, d_2 calls onAlternate, other states do
 * nothing.
 */
package app.state

import w5.d_2
import w5.h_2
import w5.n_2

class StateHandler(
  @JvmField val listener: Listener,
  @JvmField val state: h_2,
) {

  fun dispatch() {
    when (val current = state) {
      is n_2 -> listener.onValue(current.a)
      is d_2 -> listener.onAlternate(current.a())
    }
  }

  class Factory : BackupIdStorage {

    override fun create(
      listener: Listener,
      state: h_2,
    ) = StateHandler(listener, state)

    /**
     * All Factory instances are equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean = other is Factory

    override fun hashCode(): Int = Factory::class.java.hashCode()
  }
}
