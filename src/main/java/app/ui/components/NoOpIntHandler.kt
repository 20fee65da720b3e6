/*
 * A default Int callback that ignores its argument.
 */
package app.ui.components

internal val NoOpIntHandler: (Int) -> Unit =
	{

	}
