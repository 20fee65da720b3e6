/*
 * Pairs a style attribute category with an optional list of tag strings that defaults to null.
 */
package app.home.screen

import app.generation.model.CustomStyleAttributeCategory

internal data class CustomStyle(
    val category: CustomStyleAttributeCategory,
    val needChosenTag: List<String>? = null,
)
