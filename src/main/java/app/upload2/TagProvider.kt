package app.upload2

import app.generation.model.GenerateAction

/**
 * Whether the user may still generate with [GenerateAction] today.
 */
interface TagProvider {
    suspend fun getCanGenerateYouniverses(action: GenerateAction): Boolean
}
