package app.errors

import app.error.ReminiError
import com.dormevan.base.networking.NetworkError
import com.dormevan.data.api.entities.ReminiAPIError

/**
 * Turns a failed backend call into a [ReminiError]. An HTTP error takes its category from the API
 * error code in the body (404 without a known code is NOT_FOUND); token errors are in the INTEGRITY
 * domain, other 5xx in SERVER_ERROR and other codes in CLIENT_ERROR. A 5xx is critical (3), any other
 * HTTP or connection error a warning (2).
 */
class NetworkErrorMapper {

    fun map(error: NetworkError<ReminiAPIError>): ReminiError = when (error) {
        is NetworkError.HttpError -> {
            val category = categories[error.data?.code]
                ?: if (error.httpCode == 404) ReminiError.Category.NOT_FOUND else ReminiError.Category.UNKNOWN
            val domain = when {
                category == ReminiError.Category.INTEGRITY_TOKEN_MISSING ||
                    category == ReminiError.Category.INTEGRITY_TOKEN_INVALID -> ReminiError.Domain.INTEGRITY
                error.httpCode >= 500 -> ReminiError.Domain.SERVER_ERROR
                else -> ReminiError.Domain.CLIENT_ERROR
            }
            val description = error.data?.let { "${it.code}: ${it.description}" } ?: "no error body"
            ReminiError(
                if (error.httpCode >= 500) 3 else 2,
                category,
                domain,
                Throwable("HTTP ${error.httpCode}, $description"),
            )
        }
        is NetworkError.IOError -> ReminiError(2, ReminiError.Category.UNKNOWN, ReminiError.Domain.NETWORK, error.exception)
        is NetworkError.Timeout -> ReminiError(2, ReminiError.Category.UNKNOWN, ReminiError.Domain.NETWORK, error.exception)
        is NetworkError.JsonParsingError ->
            ReminiError(3, ReminiError.Category.UNKNOWN, ReminiError.Domain.DATA_TO_DOMAIN_CONVERSION, error.exception)
        is NetworkError.Unknown -> ReminiError(3, ReminiError.Category.UNKNOWN, ReminiError.Domain.UNKNOWN, error.throwable)
    }

    private companion object {
        val categories = mapOf(
            ReminiAPIError.API_ERROR_TOKEN_MISSING to ReminiError.Category.INTEGRITY_TOKEN_MISSING,
            ReminiAPIError.API_ERROR_TOKEN_INVALID to ReminiError.Category.INTEGRITY_TOKEN_INVALID,
            ReminiAPIError.API_ERROR_INVALID_PLATFORM to ReminiError.Category.INVALID_PLATFORM,
            ReminiAPIError.API_ERROR_TASK_NOT_FOUND to ReminiError.Category.TASK_NOT_FOUND,
            ReminiAPIError.API_ERROR_TASK_NOT_COMPLETED to ReminiError.Category.TASK_NOT_COMPLETED,
            ReminiAPIError.API_ERROR_IDENTITY_VERIFICATION_EXCEPTION to ReminiError.Category.IDENTITY_VERIFICATION_EXCEPTION,
            ReminiAPIError.API_ERROR_INSUFFICIENT_SAVING_BALANCE to ReminiError.Category.INSUFFICIENT_SAVING_BALANCE,
            ReminiAPIError.API_ERROR_REQUEST_VALIDATION to ReminiError.Category.REQUEST_VALIDATION,
        )
    }
}
