/*
 * Declares the Retrofit endpoints for users, text-to-image, sketch, FenbeTix, checkpoint
 * fine-tuning, and avatar packs and collections. Most methods are suspend functions returning
 * Response, so an HTTP error comes back as an unsuccessful Response with a null body rather than
 * as an exception. Two operations appear twice: once as a plain Call and once as a suspend form
 * that adds an X-Play-Integrity header to the same path. Paths that start with a slash replace the
 * base URL's path, while the few without one are appended to it.
 */
package app.network

import com.dormevan.data.integrity.entities.GetUniqueValueResponseEntity
import com.dormevan.data.texttoimage.remote.entities.GalleryTaskEntity
import com.dormevan.data.texttoimage.remote.entities.FenbetixTaskEntity
import com.dormevan.data.texttoimage.remote.entities.Sketch2ImageTaskEntity
import com.dormevan.data.texttoimage.remote.entities.StartFenbeTixProcessEntity
import com.dormevan.data.texttoimage.remote.entities.StartSketch2ImageProcessEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixTaskEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitPromptEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageTaskEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitVariationEntity
import com.dormevan.data.texttoimage.remote.entities.SubmittedPromptEntity
import com.dormevan.data.texttoimage.remote.entities.Text2ImageTaskEntity
import com.dormevan.data.user.entities.UserEntity
import com.dormevan.data.qualabex.remote.entities.StartQualabexCheckpointTrainingBodyEntity
import com.dormevan.data.qualabex.remote.entities.StartQualabexCheckpointTrainingResponseEntity
import com.dormevan.data.qualabex.remote.entities.SubmitQualabexCheckpointFinetuningTaskEntity
import com.dormevan.data.qualabex.remote.entities.QualabexCheckpointFinetuningTaskEntity
import com.dormevan.data.qualabex.remote.entities.QualabexCheckpointTaskEntity
import com.dormevan.data.qualabex.remote.entities.avatarmodel.AvatarModelListEntity
import com.dormevan.data.qualabex.remote.entities.packs.AvailableAvatarPacksEntity
import com.dormevan.data.qualabex.remote.entities.packs.AvatarCollectionTaskEntity
import com.dormevan.data.qualabex.remote.entities.packs.GenerateAvatarCollectionBodyEntity
import com.dormevan.data.qualabex.remote.entities.packs.GenerateAvatarCollectionResponseEntity
import com.dormevan.data.qualabex.remote.entities.packs.PackCollectionsEntity
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

    // GET SYSTEM STATUS
    @GET("/system/ping")
    suspend fun ping(): Response<Unit>

    // User endpoints
    @GET("/v1/mobile/users/@me")
    suspend fun getUser(): Response<UserEntity>

    /**
     * Issues an HTTP DELETE. With Response<Unit>, the caller learns only the status code.
     */
    @DELETE("/v1/mobile/secret-menu/users/@me")
    suspend fun getBrimeDexUser(): Response<Unit>

    @GET("/v2/mobile/security/unique_value")
    suspend fun getUniqueValue(): Response<GetUniqueValueResponseEntity>

    /// Text to Image
    // Task submission
    @POST("/v1/mobile/tasks")
    suspend fun submitPrompt(@Body submitPrompt: SubmitPromptEntity): Response<SubmittedPromptEntity>

    /**
     * This shares SubmittedPromptEntity with submitPrompt, so both kinds of submission answer in
     * one shape.
     */
    @POST("/v1/mobile/tasks/variations")
    suspend fun submitVariation(@Body submitPrompt: SubmitVariationEntity): Response<SubmittedPromptEntity>

    // Task result retrieval
    @GET("/v1/mobile/tasks/{task_id}")
    suspend fun getTask(@Path("task_id") taskId: String): Response<Text2ImageTaskEntity>

    /**
     * Takes the same task id as getTask and decodes into the same Text2ImageTaskEntity, but reads
     * it from the export subpath.
     */
    @GET("/v1/mobile/tasks/{task_id}/export")
    suspend fun exportTask(@Path("task_id") taskId: String): Response<Text2ImageTaskEntity>

    // Gallery
    @GET("v1/mobile/gallery")
    suspend fun getGallery(): Response<GalleryTaskEntity>

    /// Sketch 2 Image
    @POST("/v1/mobile/tasks/img2img")
    suspend fun submitSketch2Image(@Body submitTask: SubmitSketch2ImageTaskEntity): Response<Sketch2ImageTaskEntity>

    @POST("/v1/mobile/tasks/img2img/{task_id}/process")
    suspend fun processSketch2Image(@Path("task_id") taskId: String, @Body process: StartSketch2ImageProcessEntity): Response<Unit>

    /// FenbeTix
    @POST("v1/mobile/tasks/fenbetix")
    suspend fun submitFenbeTix(@Body submitTask: SubmitFenbeTixTaskEntity): Response<FenbetixTaskEntity>

    /**
     * Unlike submitFenbeTix just above, this path starts with a slash. With a base URL whose path
     * is /api/, the submit goes to /api/v1/mobile/tasks/fenbetix, while this call goes to
     * /v1/mobile/tasks/fenbetix/{task_id}/process.
     */
    @POST("/v1/mobile/tasks/fenbetix/{task_id}/process")
    suspend fun processFenbeTix(@Path("task_id") taskId: String, @Body process: StartFenbeTixProcessEntity): Response<Unit>

    /**
     * Takes the same body type as processFenbeTix, sent for the same task id.
     */
    @POST("/v1/mobile/tasks/fenbetix/{task_id}/remove")
    suspend fun removeFenbeTix(@Path("task_id") taskId: String, @Body process: StartFenbeTixProcessEntity): Response<Unit>

    // Checkpoints training
    @GET("v1/mobile/tasks/checkpoints/")
    suspend fun getCheckpointTasks(): Response<QualabexCheckpointTaskEntity>

    /**
     * A single task is read from the fine-tune path, while the list is read from checkpoints/.
     * Both decode into QualabexCheckpointTaskEntity.
     */
    @GET("/v1/mobile/tasks/fine-tune/{task_id}")
    suspend fun getCheckpointTask(@Path("task_id") taskId: String): Response<QualabexCheckpointTaskEntity>

    /**
     * Returns QualabexCheckpointFinetuningTaskEntity, a different type from the
     * QualabexCheckpointTaskEntity that the two reads above decode.
     */
    @POST("/v1/mobile/tasks/fine-tune")
    suspend fun submitCheckpointFinetuning(@Body submitTask: SubmitQualabexCheckpointFinetuningTaskEntity): Response<QualabexCheckpointFinetuningTaskEntity>

    // We support two versions of the checkpoint start training
    @POST("/v1/mobile/tasks/fine-tune/{task_id}/process")
    fun startCheckpointTraining(
        @Path("task_id") taskId: String,
        @Body process: StartQualabexCheckpointTrainingBodyEntity
    ): Call<StartQualabexCheckpointTrainingResponseEntity>

    /**
     * Uses the same path and body as startCheckpointTraining. This form is a suspend call and puts
     * the caller's string into the X-Play-Integrity header, whereas the Call form sends nothing
     * until the caller runs execute or enqueue.
     */
    @POST("/v1/mobile/tasks/fine-tune/{task_id}/process")
    suspend fun startCheckpointTrainingVerified(
        @Header("X-Play-Integrity") xPlayIntegrity: String,
        @Path("task_id") taskId: String,
        @Body process: StartQualabexCheckpointTrainingBodyEntity
    ): Response<StartQualabexCheckpointTrainingResponseEntity>

    // Packs
    @GET("/v2/mobile/packs")
    suspend fun getAvatarPacks(): Response<AvailableAvatarPacksEntity>

    @GET("/v2/mobile/avatar_models")
    suspend fun getAvatarModels(): Response<AvatarModelListEntity>

    // Collections
    @GET("/v2/mobile/collections/{collection_id}")
    suspend fun getAvatarCollection(@Path("collection_id") collectionId: String): Response<AvatarCollectionTaskEntity>

    /**
     * This is the Call form of collection creation. Nothing is sent until the caller runs execute
     * or enqueue, and no integrity header is added.
     */
    @POST("/v2/mobile/collections")
    fun createAvatarCollection(
        @Body body: GenerateAvatarCollectionBodyEntity
    ): Call<GenerateAvatarCollectionResponseEntity>

    /**
     * Sends the same POST as createAvatarCollection with the X-Play-Integrity header added. As a
     * suspend function returning Response, it does not throw on a non-2xx reply.
     */
    @POST("/v2/mobile/collections")
    suspend fun createAvatarCollectionVerified(
        @Header("X-Play-Integrity") xPlayIntegrity: String,
        @Body body: GenerateAvatarCollectionBodyEntity
    ): Response<GenerateAvatarCollectionResponseEntity>

    /**
     * Uses the same path as the two POSTs above; only the GET verb separates listing from
     * creation.
     */
    @GET("/v2/mobile/collections")
    suspend fun getPackCollections(): Response<PackCollectionsEntity>

}
