/*
 * A sealed image format type whose only case prints as "jpg".
 */
package image.format

sealed class ImageFormat {
   object JpgFormat : ImageFormat() {
      override fun toString(): String {
         return "jpg"
      }
   }
}
