/*
 * Describes an ad screen with a timeout whose result is a Result of untyped values. Equality,
 * hashing and text use only the fixed location index 0 and the timeout, so two AdScreens with
 * equal timeouts are equal.
 */
package app.navigation4

import app.navigation2.AdLocation
import base.functional.Result

class AdScreen(val timeoutMillis: Long) : MonetizedScreen<Result<Any, Any>>() {
    val interstitialLocation: Int = 0

    override fun toString(): String {
        // getOrNull gives null instead of throwing when AdLocation has no entry at index 0.
        return "AdScreen(interstitialLocation=" + AdLocation.entries.getOrNull(interstitialLocation) +
            ", preferredAdType=null, timeoutMillis=" + timeoutMillis + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdScreen) {
            return false
        }
        if (interstitialLocation != other.interstitialLocation) {
            return false
        }
        return timeoutMillis == other.timeoutMillis
    }

    override fun hashCode(): Int {
        // There is no preferred ad type to hash, so only the fields used by equals count.
        return interstitialLocation.hashCode() * 31 + timeoutMillis.hashCode()
    }
}
