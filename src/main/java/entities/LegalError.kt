package entities

/**
 * Why a legal call (terms acceptance, privacy acknowledgement, history clearing) failed.
 */
sealed class LegalError {
    data class Http(val httpCode: Int, val errorCode: Int?, val message: String?) : LegalError()
    object Network : LegalError()
    object Parsing : LegalError()
    object Unknown : LegalError()

    fun toThrowable(): Throwable = IllegalStateException(toString())
}
