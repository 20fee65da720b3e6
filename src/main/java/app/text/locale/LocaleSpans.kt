/*
 * Converts an e_2 list into a platform LocaleList. The list is either wrapped in a LocaleSpan or
 * set as the text locales of a d_2 paint.
 */
package app.text.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import d2.a_2
import d2.e_2
import e2.d_2

internal object LocaleSpans {
    fun toLocaleSpan(localeList: e_2): Any {
        // Each element's a is cast to a_2, whose a must be a Locale for the LocaleList
        // constructor. Any other element type throws ClassCastException.
        val list = LocaleList(*localeList.map { (it.a as a_2).a }.toTypedArray())
        return LocaleSpan(list)
    }

    fun applyTextLocales(textPaint: d_2, localeList: e_2) {
        val list = LocaleList(*localeList.map { (it.a as a_2).a }.toTypedArray())
        textPaint.setTextLocales(list)
    }
}
