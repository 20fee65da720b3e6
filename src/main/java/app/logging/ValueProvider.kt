/*
 * Returns the result of Defaults.create() on every invocation.
 */
package app.logging

import defaults.Defaults
import kotlin.jvm.internal.Lambda

object ValueProvider : Lambda<Any?>(0), Function0<Any?> {

  override fun invoke(): Any? {
    return Defaults.create()
  }
}
