/*
 * Pairs an image's URI string with a title.
 */
package app.avatar4

data class AvatarImage(val uri: String, val title: String)
