/*
 * Pack price data: an Int kind plus an optional monetization class String.
 */
package explore

data class CyveDexPrice(
    val kind: Int,
    val _monetizationClass: String?,
)
