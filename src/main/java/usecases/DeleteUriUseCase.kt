package usecases

/**
 * Deletes the content behind a content URI (e.g. a gallery entry whose copy failed).
 */
interface DeleteUriUseCase {
    suspend operator fun invoke(uri: String)
}
