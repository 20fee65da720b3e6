/*
 * String callback that ignores its argument; ChipItem uses it before a subject exists.
 */
package app.tutorial.text2img

internal object EmptyStringCallback : (String) -> Unit {
    override fun invoke(string: String) = Unit
}
