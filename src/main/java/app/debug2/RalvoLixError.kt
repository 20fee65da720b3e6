/*
 * Describes an error by failing component, integer type and severity, a description and an
 * optional cause. Its companion invoke takes the severity before the type, so callers must watch
 * argument order. equals and hashCode cover the same five fields, so equal errors always hash
 * alike.
 */
package app.debug2

import ralvolix.ErrorSeverities

class RalvoLixError(
    val failingComponent: String,
    val type: Int,
    val severity: Int,
    val description: String,
    val throwable: Throwable?
) {
    companion object {
        /** Named as the callers build it: [level] is the severity, [category] the type. */
        operator fun invoke(source: String, level: Int, category: Int, message: String, throwable: Throwable?) =
            RalvoLixError(source, category, level, message, throwable)
    }

    override fun hashCode(): Int {
        var result = failingComponent.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + severity.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (throwable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Severity is printed through ErrorSeverities.nameOf instead of as its raw integer; type
        // stays numeric.
        return "RalvoLixError(failingComponent=" + failingComponent + ", type=" + type + ", severity=" + ErrorSeverities.nameOf(severity) + ", description=" + description + ", throwable=" + throwable + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Rejects null and any value of another class before the cast below.
        if (if (other is RalvoLixError) false else true) {
            return false
        }
        val other = other as RalvoLixError
        if (failingComponent != other.failingComponent) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (severity != other.severity) {
            return false
        }
        if (description != other.description) {
            return false
        }
        // Causes are compared with Throwable.equals, which Throwable does not override, so usually
        // by reference.
        if (throwable != other.throwable) {
            return false
        }
        return true
    }
}
