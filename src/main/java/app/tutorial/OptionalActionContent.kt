/*
 * A composable that passes both click callbacks to IntroContent unchanged.
 */
package app.tutorial

import androidx.compose.runtime.Composable

@Composable
fun OptionalActionContent(onBoxClick: () -> Unit, onClick: () -> Unit) {
    IntroContent(onBoxClick, onClick)
}
