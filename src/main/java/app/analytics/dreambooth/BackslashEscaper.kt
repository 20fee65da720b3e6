/*
 * Turns any value into text, swapping each backslash for a fixed marker when escape is true.
 */
package app.analytics.dreambooth

import kotlin.Function1

internal class BackslashEscaper(private val escape: Boolean) : Function1<Any?, CharSequence> {
    override fun invoke(i: Any?): CharSequence {
        val o = i.toString()
        return if (escape) o.replace("\\", "*\$slash\$*") else o
    }
}
