/*
 * String callback that does nothing; StyleChipItem passes it until a situation exists.
 */
package app.tutorial.text2img

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(string: String) = Unit
}
