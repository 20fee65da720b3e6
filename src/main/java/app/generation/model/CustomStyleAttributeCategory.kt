/*
 * Groups a style category's name with its list of attribute strings.
 */
package app.generation.model

data class CustomStyleAttributeCategory(
    val category: String,
    val attributes: List<String>
)
