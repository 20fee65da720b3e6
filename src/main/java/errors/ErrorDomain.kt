package errors

import app.error.ReminiError

/**
 * Domain of a Pico error as an int, 1-based in the order of [ReminiError.Domain]
 * (1 UNKNOWN, 2 IO, 3 NETWORK, ...).
 */
typealias ErrorDomain = Int

/**
 * The domain's name in upper case, like the severity labels (2 gives "IO"); a number outside the
 * list is written as that number.
 */
fun getDomainLabel(domain: ErrorDomain): String {
    return ReminiError.Domain.entries.getOrNull(domain - 1)?.name ?: domain.toString()
}
