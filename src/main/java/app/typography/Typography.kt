/*
 * Defines the app's fixed set of text styles. Each is built once per instance by one of four
 * builders (body, title, heading, label) from a size and, where given, a line height and letter
 * spacing, and is then passed through withFontFamily with the constructor's font family. The
 * styles are vals computed at construction in declaration order, and their references never change
 * afterwards. Short role getters map screen roles onto those stored styles without building new
 * ones. equals and hashCode walk the sized styles field by field, so two separate instances can
 * compare equal, not only the same object.
 */
package app.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import textstyle.body
import textstyle.heading
import textstyle.label
import textstyle.title
import textstyle.withFontFamily

/**
 * The constructor parameter is not stored; it is read only while the property initializers below
 * run, so a different family needs a new Typography.
 */
class Typography(
    defaultFontFamily: FontFamily,
) {
    /**
     * Letter spacing is in em, so it scales with size: -0.03em on 13sp tightens each character by
     * about 0.39sp.
     */
    val body13 =
        body(fontSize = 13.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)
    val body14 =
        body(fontSize = 14.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    /**
     * Wide variants add an explicit line height at the same size; here 18sp over a 14sp font gives
     * a line about 1.29 times the font size.
     */
    val body14Wide =
        body(fontSize = 14.sp, lineHeight = 18.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    val body15 =
        body(fontSize = 15.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    val body15Wide =
        body(fontSize = 15.sp, lineHeight = 20.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    /**
     * Unlike the other 16sp body style, this one tightens by -0.01em, which is -0.16sp, against
     * -0.48sp for body16Wide, so the pair differ in spacing as well as line height.
     */
    val body16 =
        body(fontSize = 16.sp, letterSpacing = (-0.01).em).withFontFamily(defaultFontFamily)

    val body16Wide =
        body(fontSize = 16.sp, lineHeight = 22.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    /**
     * No letter spacing or line height is passed, so both come from the defaults of body's
     * parameters, as they also do for body18.
     */
    val body17 =
        body(fontSize = 17.sp)
            .withFontFamily(defaultFontFamily)

    val body18 =
        body(fontSize = 18.sp)
            .withFontFamily(defaultFontFamily)

    val body18Wide =
        body(fontSize = 18.sp, lineHeight = 22.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    val body20 =
        body(fontSize = 20.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    /**
     * 31sp of line height on a 20sp font is a ratio of 1.55, the loosest of the body styles.
     */
    val body20Wide =
        body(fontSize = 20.sp, lineHeight = 31.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    val body24 =
        body(fontSize = 24.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    val body35 =
        body(fontSize = 35.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    val body35Wide =
        body(fontSize = 35.sp, lineHeight = 46.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    /**
     * Title styles from 11 to 15sp pass only a size, plus a line height for title13, leaving
     * letter spacing to title's defaults.
     */
    val title11 =
        title(fontSize = 11.sp).withFontFamily(defaultFontFamily)

    val title12 =
        title(fontSize = 12.sp).withFontFamily(defaultFontFamily)

    val title13 =
        title(fontSize = 13.sp, lineHeight = 17.sp)
            .withFontFamily(defaultFontFamily)

    val title14 =
        title(fontSize = 14.sp).withFontFamily(defaultFontFamily)

    val title15 =
        title(fontSize = 15.sp).withFontFamily(defaultFontFamily)

    val title16 =
        title(fontSize = 16.sp, letterSpacing = (-0.01).em).withFontFamily(defaultFontFamily)

    val title16Wide =
        title(fontSize = 16.sp, lineHeight = 21.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    val title17 =
        title(fontSize = 17.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    val title18 =
        title(fontSize = 18.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    val title18Wide =
        title(fontSize = 18.sp, lineHeight = 21.sp, letterSpacing = (-0.03).em)
            .withFontFamily(defaultFontFamily)

    /**
     * title20 and title24 tighten by -0.02em rather than the -0.03em of title17 and title18; at
     * 24sp that is -0.48sp.
     */
    val title20 =
        title(fontSize = 20.sp, letterSpacing = (-0.02).em).withFontFamily(defaultFontFamily)

    val title24 =
        title(fontSize = 24.sp, letterSpacing = (-0.02).em).withFontFamily(defaultFontFamily)

    /**
     * Heading styles mostly pass only a size: heading20 alone adds letter spacing, and heading13,
     * heading16Wide and heading42Wide add a line height.
     */
    val heading11 =
        heading(fontSize = 11.sp).withFontFamily(defaultFontFamily)

    val heading13 =
        heading(fontSize = 13.sp, lineHeight = 17.sp)
            .withFontFamily(defaultFontFamily)

    val heading14 =
        heading(fontSize = 14.sp).withFontFamily(defaultFontFamily)

    val heading16 =
        heading(fontSize = 16.sp).withFontFamily(defaultFontFamily)

    val heading16Wide =
        heading(fontSize = 16.sp, lineHeight = 25.sp)
            .withFontFamily(defaultFontFamily)

    /**
     * AppTypographyHolder also passes this style to the Material typography as its button style,
     * and the button getter here returns it, so editing it changes both.
     */
    val heading18 =
        heading(fontSize = 18.sp).withFontFamily(defaultFontFamily)

    val heading20 =
        heading(fontSize = 20.sp, letterSpacing = (-0.03).em).withFontFamily(defaultFontFamily)

    val heading25 =
        heading(fontSize = 25.sp).withFontFamily(defaultFontFamily)

    val heading30 =
        heading(fontSize = 30.sp).withFontFamily(defaultFontFamily)

    val heading32 =
        heading(fontSize = 32.sp).withFontFamily(defaultFontFamily)

    init {
        // This style is built but not kept.
        heading(fontSize = 35.sp, lineHeight = 46.sp)
            .withFontFamily(defaultFontFamily)
    }

    val heading37 =
        heading(fontSize = 37.sp).withFontFamily(defaultFontFamily)

    val heading42Wide =
        heading(fontSize = 42.sp, lineHeight = 50.sp)
            .withFontFamily(defaultFontFamily)

    /**
     * Label styles use positive letter spacing where they set it, the opposite of the body styles:
     * 0.02em on 9sp widens by 0.18sp, and 0.03em on 12sp widens by 0.36sp.
     */
    val label9 =
        label(fontSize = 9.sp, letterSpacing = 0.02.em).withFontFamily(defaultFontFamily)

    val label12 =
        label(fontSize = 12.sp, letterSpacing = 0.03.em).withFontFamily(defaultFontFamily)

    val label14 =
        label(fontSize = 14.sp).withFontFamily(defaultFontFamily)

    val label16 =
        label(fontSize = 16.sp).withFontFamily(defaultFontFamily)

    val label20 =
        label(fontSize = 20.sp).withFontFamily(defaultFontFamily)

    val label25 =
        label(fontSize = 25.sp).withFontFamily(defaultFontFamily)

    // Role names the screens use; each is one of the sized styles above.
    val body: TextStyle get() = body16
    /**
     * Each getter reads a stored val on every access, so it returns the same instance as the sized
     * style and allocates nothing.
     */
    val title: TextStyle get() = title18
    val subtitle get() = title15
    val heading: TextStyle get() = heading20
    val label: TextStyle get() = label14
    val button get() = heading18
    val caption get() = body13
    val headline get() = heading30
    val link get() = body15

    /**
     * Returns true for the same reference and false for null or any non-Typography, then compares
     * the styles one pair at a time and returns false at the first pair that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Typography) {
            return false
        }

        // The styles compared here and the ones folded in hashCode are the same list in the same
        // order; a style added to one must be added to the other, or equal instances could hash
        // differently.
        if (this.body14 != other.body14) {
            return false
        }
        if (this.body15 != other.body15) {
            return false
        }
        if (this.body15Wide != other.body15Wide) {
            return false
        }
        // != calls each style's own equals, so two separately built styles with equal attributes
        // count as equal here.
        if (this.body16 != other.body16) {
            return false
        }
        if (this.body16Wide != other.body16Wide) {
            return false
        }
        if (this.body17 != other.body17) {
            return false
        }
        if (this.body18 != other.body18) {
            return false
        }
        if (this.body18Wide != other.body18Wide) {
            return false
        }
        if (this.body20 != other.body20) {
            return false
        }
        if (this.body20Wide != other.body20Wide) {
            return false
        }
        if (this.body24 != other.body24) {
            return false
        }
        if (this.body35 != other.body35) {
            return false
        }
        if (this.body35Wide != other.body35Wide) {
            return false
        }

        if (this.title11 != other.title11) {
            return false
        }
        if (this.title12 != other.title12) {
            return false
        }
        if (this.title13 != other.title13) {
            return false
        }
        if (this.title14 != other.title14) {
            return false
        }
        if (this.title15 != other.title15) {
            return false
        }
        if (this.title16 != other.title16) {
            return false
        }
        if (this.title16Wide != other.title16Wide) {
            return false
        }
        if (this.title17 != other.title17) {
            return false
        }
        if (this.title18 != other.title18) {
            return false
        }
        if (this.title18Wide != other.title18Wide) {
            return false
        }
        if (this.title20 != other.title20) {
            return false
        }
        if (this.title24 != other.title24) {
            return false
        }

        if (this.heading11 != other.heading11) {
            return false
        }
        if (this.heading13 != other.heading13) {
            return false
        }
        if (this.heading14 != other.heading14) {
            return false
        }
        if (this.heading16 != other.heading16) {
            return false
        }
        if (this.heading16Wide != other.heading16Wide) {
            return false
        }
        if (this.heading18 != other.heading18) {
            return false
        }
        if (this.heading20 != other.heading20) {
            return false
        }
        if (this.heading25 != other.heading25) {
            return false
        }
        if (this.heading30 != other.heading30) {
            return false
        }
        if (this.heading32 != other.heading32) {
            return false
        }
        if (this.heading37 != other.heading37) {
            return false
        }
        if (this.heading42Wide != other.heading42Wide) {
            return false
        }

        if (this.label9 != other.label9) {
            return false
        }
        if (this.label12 != other.label12) {
            return false
        }
        if (this.label14 != other.label14) {
            return false
        }
        if (this.label16 != other.label16) {
            return false
        }
        if (this.label20 != other.label20) {
            return false
        }
        if (this.label25 != other.label25) {
            return false
        }

        return true
    }

    /**
     * Uses a 31-multiplier fold that starts from body14's hash and applies 31 * result + next at
     * each step; with hashes 5 and 7, the first two steps give 31 * 5 + 7 = 162.
     */
    override fun hashCode(): Int {
        var result = body14.hashCode()
        result = 31 * result + body15.hashCode()
        result = 31 * result + body15Wide.hashCode()
        result = 31 * result + body16.hashCode()
        result = 31 * result + body16Wide.hashCode()
        result = 31 * result + body17.hashCode()
        result = 31 * result + body18.hashCode()
        result = 31 * result + body18Wide.hashCode()
        result = 31 * result + body20.hashCode()
        result = 31 * result + body20Wide.hashCode()
        result = 31 * result + body24.hashCode()
        result = 31 * result + body35.hashCode()
        result = 31 * result + body35Wide.hashCode()

        result = 31 * result + title11.hashCode()
        result = 31 * result + title12.hashCode()
        result = 31 * result + title13.hashCode()
        result = 31 * result + title14.hashCode()
        result = 31 * result + title15.hashCode()
        result = 31 * result + title16.hashCode()
        result = 31 * result + title16Wide.hashCode()
        result = 31 * result + title17.hashCode()
        result = 31 * result + title18.hashCode()
        result = 31 * result + title18Wide.hashCode()
        result = 31 * result + title20.hashCode()
        result = 31 * result + title24.hashCode()

        // Int arithmetic wraps on overflow without error, so after dozens of steps the result can
        // be negative, which is still a valid hash.
        result = 31 * result + heading11.hashCode()
        result = 31 * result + heading13.hashCode()
        result = 31 * result + heading14.hashCode()
        result = 31 * result + heading16.hashCode()
        result = 31 * result + heading16Wide.hashCode()
        result = 31 * result + heading18.hashCode()
        result = 31 * result + heading20.hashCode()
        result = 31 * result + heading25.hashCode()
        result = 31 * result + heading30.hashCode()
        result = 31 * result + heading32.hashCode()
        result = 31 * result + heading37.hashCode()
        result = 31 * result + heading42Wide.hashCode()

        // Swapping two lines changes the result but keeps it consistent with equals, because equal
        // instances still fold identical hashes in the same order.
        result = 31 * result + label9.hashCode()
        result = 31 * result + label12.hashCode()
        result = 31 * result + label14.hashCode()
        result = 31 * result + label16.hashCode()
        result = 31 * result + label20.hashCode()
        result = 31 * result + label25.hashCode()
        return result
    }
}
