/*
 * Calls the repository's fetchUserState and turns its NetworkResult into a Result that holds only
 * success or a LegalError. Any success payload is discarded.
 */
package app.legal2

import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import base.functional.Result
import entities.LegalError
import app.network.result.NetworkResult
import app.oracle.OracleClient

class LegalRequestOne(private val repositoryHolder: OracleClient) {
    suspend operator fun invoke(): Result<LegalError, Unit> =
        when (val fetchUserState = repositoryHolder.repository.fetchUserState()) {
            is NetworkResult.Success -> {
                Result.Success(Unit)
            }

            is NetworkResult.Failure -> {
                Result.Error(
                    when (val error = fetchUserState.error) {
                        is NetworkError.HttpError -> {
                            // A null body leaves errorCode and message null while httpCode is
                            // still kept. A non-null body of another type throws
                            // ClassCastException.
                            val errorBody = error.data as ErrorResponse?

                            LegalError.Http(
                                httpCode = error.httpCode,
                                errorCode = errorBody?.errorCode,
                                message = errorBody?.message,
                            )
                        }

                        is NetworkError.IOError -> LegalError.Network

                        is NetworkError.JsonParsingError -> LegalError.Parsing

                        is NetworkError.Timeout -> LegalError.Network

                        is NetworkError.Unknown -> LegalError.Unknown
                    },
                )
            }
        }
}
