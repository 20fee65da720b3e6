/*
 * Writes each given string to the Android error log under debugLogger.
 */
package app.logging

import android.util.Log
import kotlin.jvm.internal.Lambda

object DebugLogger : Lambda<Unit>(1), Function1<String, Unit> {

  override fun invoke(s: String) {
    Log.e("debugLogger", s)
  }
}
