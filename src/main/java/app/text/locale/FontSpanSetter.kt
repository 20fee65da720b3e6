/*
 * Callback that takes a q_2 style and a character range. It fills missing style values with
 * defaults, asks the supplied resolver for a Typeface, and attaches that typeface to the spannable
 * as a k_2 span over the range.
 */
package app.text.locale

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import b2.m_2
import b2.u_2
import b2.v_2
import b2.w_2
import w1.q_2
import z1.k_2

private class FontSpanSetter(
    private val spannable: Spannable,
    private val fontResolver: (m_2?, w_2, u_2, v_2) -> Typeface
) : (q_2, Int, Int) -> Unit {
    override fun invoke(spanStyle: q_2, startIndex: Int, endIndex: Int) {
        val placeholderStart = spanStyle.f
        // A null spanStyle.c falls back to w_2.M.
        val fontWeight = spanStyle.c ?: w_2.M
        // When d is null, u_2 is built from 0. On the next line e works the same way, but its
        // default is 1.
        val fontStyle = u_2(spanStyle.d?.a ?: 0)
        val fontSynthesis = v_2(spanStyle.e?.a ?: 1)

        val typeface = fontResolver(placeholderStart, fontWeight, fontStyle, fontSynthesis)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary out of the span.
        spannable.setSpan(k_2(typeface), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
