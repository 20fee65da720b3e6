/*
 * Wraps the remote text-to-image API so that every repository call returns a Result with a
 * ReminiError instead of throwing. Each method runs the same pipeline: the call runs inside
 * suspendEither, and any thrown failure is classified by toNetworkError. The HTTP response is then
 * unpacked by expectSuccessBody, and both failure kinds, now a NetworkError, are converted by
 * errorMapper. Successful entities are mapped to domain types, and every outcome is reported to
 * resultLogger. The classification step must come before expectSuccessBody, because errorMapper
 * only accepts the NetworkError shape that both produce.
 */
package app.texttoimage.repositories

import app.error.ReminiError
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.GalleryImage
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.network.ApiService
import generation.TextToImageRepository
import base.functional.Result
import base.functional.flatMap
import base.functional.mapError
import base.functional.map
import base.functional.getOrNull
import base.functional.runCatching
import base.functional.suspendEither
import com.dormevan.base.networking.NetworkError
import com.dormevan.data.api.entities.ReminiAPIError
import com.squareup.moshi.JsonDataException
import app.error.wrapErrorResult
import java.io.IOException
import java.net.SocketTimeoutException
import json.moshi
import app.error.logResult
import mappers.toText2ImageTask
import app.errors.NetworkErrorMapper
import retrofit2.Response
import text2image.FenbeTixTask as FenbetixParameters
import text2image.FenbetixTask
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixTaskEntity as FenbetixTaskRequest
import text2image.FenbetixUpload
import text2image.Sketch2ImageTask as Sketch2ImageParameters
import text2image.SubmittedSketch2ImageTask as Sketch2ImageTask
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageTaskEntity as Sketch2ImageTaskRequest
import text2image.Sketch2ImageUpload
import text2image.SubmittedTask
import text2image.Text2ImageTask

/**
 * Implementation of the [TextToImageRepository] interface.
 *
 * This class provides actual operations for interacting with a text-to-image service.
 */
class TextToImageRepositoryImpl(
    val api: ApiService,
    logger: CompositeLogger,
    private val errorMapper: NetworkErrorMapper,
) : TextToImageRepository {
    /**
     * The composite logger is kept only through its StateListener view, which is all that
     * logResult needs to receive each success or failure.
     */
    private val resultLogger: StateListener = logger

    /**
     * A missing images list becomes an empty list rather than an error, so callers cannot tell an
     * empty gallery from an absent field. The aspect ratio string is parsed per image by
     * AspectRatioUtils.
     */
    override suspend fun getHomeGallery(): Result<ReminiError, List<GalleryImage>> {
        return suspendEither { api.getGallery() }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .map { galleryTaskEntity ->
                return@map galleryTaskEntity.images?.map { imageEntity ->
                    GalleryImage(
                        username = imageEntity.username,
                        aspectRatio = AspectRatioUtils.parseAspectRatio(imageEntity.aspectRation),
                        uri = imageEntity.url,
                        prompt = imageEntity.prompt,
                        subject = imageEntity.subject,
                        style = imageEntity.style,
                    )
                } ?: emptyList()
            }
            .mapError(errorMapper::map)
            .logResult(resultLogger)
    }

    /**
     * The entity-to-domain conversion runs after errorMapper. Its failures are therefore wrapped
     * directly into a data-conversion ReminiError and do not pass through the network error
     * mapping.
     */
    override suspend fun getNoWatermarkTaskStatus(taskId: String): Result<ReminiError, Text2ImageTask> {
        // The request is built from a helper object and invoked at once, so any exception it
        // throws is captured by suspendEither.
        return suspendEither {
            NoWatermarkTaskStatusFetch(this, taskId)()
        }.mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .flatMap { entity ->
                base.functional.runCatching { entity.toText2ImageTask() }
                    .wrapErrorResult(3, ReminiError.Category.UNKNOWN, ReminiError.Domain.DATA_TO_DOMAIN_CONVERSION)
            }
            .logResult(resultLogger)
    }

    /**
     * This follows the same pipeline as getNoWatermarkTaskStatus; only the helper that performs
     * the request differs.
     */
    override suspend fun getTaskStatus(taskId: String): Result<ReminiError, Text2ImageTask> {
        return suspendEither {
            TaskStatusFetch(this, taskId)()
        }.mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .flatMap { entity ->
                base.functional.runCatching { entity.toText2ImageTask() }
                    .wrapErrorResult(3, ReminiError.Category.UNKNOWN, ReminiError.Domain.DATA_TO_DOMAIN_CONVERSION)
            }
            .logResult(resultLogger)
    }

    /**
     * The response body is discarded by the empty map, so a success carries only Unit and callers
     * learn nothing beyond the fact that the call succeeded.
     */
    override suspend fun resubmitSketch2ImageProcess(
        taskId: String,
        parameters: Sketch2ImageParameters,
    ): Result<ReminiError, Unit> {
        return suspendEither { ResubmitSketch2ImageProcess(this, taskId, parameters)() }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { }
            .logResult(resultLogger)
    }

    /**
     * The Fenbetix parameters are passed to the helper along with the task id. Success is reduced
     * to Unit.
     */
    override suspend fun startFenbetixProcess(taskId: String, parameters: FenbetixParameters)
        : Result<ReminiError, Unit> {
        return suspendEither { StartFenbetixProcess(this, taskId, parameters)() }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { }
            .logResult(resultLogger)
    }

    /**
     * This takes the same parameter type as startFenbetixProcess and follows an identical
     * pipeline; only the helper that issues the request differs.
     */
    override suspend fun startRemovalProcess(taskId: String, parameters: FenbetixParameters)
        : Result<ReminiError, Unit> {
        return suspendEither { StartRemovalProcess(this, taskId, parameters)() }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { }
            .logResult(resultLogger)
    }

    /**
     * This starts processing for an already-submitted sketch task identified by taskId. The body
     * is dropped and success becomes Unit.
     */
    override suspend fun startSketch2ImageProcess(
        taskId: String,
        parameters: Sketch2ImageParameters,
    ): Result<ReminiError, Unit> {
        return suspendEither { StartSketch2ImageProcess(this, taskId, parameters)() }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { }
            .logResult(resultLogger)
    }

    /**
     * The response provides two upload targets, one for the image and one for the mask. Each uri
     * and its headers are copied into a FenbetixUpload in the returned task.
     */
    override suspend fun submitFenbetixTask(request: FenbetixTaskRequest): Result<ReminiError, FenbetixTask> {
        return suspendEither { api.submitFenbeTix(request) }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { submittedWriteTaskEntity ->
                FenbetixTask(
                    taskId = submittedWriteTaskEntity.taskId,
                    image = FenbetixUpload(
                        submittedWriteTaskEntity.image.upload_uri,
                        submittedWriteTaskEntity.image.uploadHeaders,
                    ),
                    mask = FenbetixUpload(
                        submittedWriteTaskEntity.mask.upload_uri,
                        submittedWriteTaskEntity.mask.uploadHeaders,
                    ),
                )
            }
            .logResult(resultLogger)
    }

    /**
     * Only the task id and the mask's uri and headers are carried into the returned task.
     */
    override suspend fun submitSketch2ImageTask(request: Sketch2ImageTaskRequest): Result<ReminiError, Sketch2ImageTask> {
        // Unlike fenbetix, only a mask upload target is returned here.
        return suspendEither { api.submitSketch2Image(request) }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { submittedWriteTaskEntity ->
                Sketch2ImageTask(
                    taskId = submittedWriteTaskEntity.taskId,
                    mask = Sketch2ImageUpload(
                        submittedWriteTaskEntity.mask.upload_uri,
                        submittedWriteTaskEntity.mask.uploadHeaders,
                    ),
                )
            }
            .logResult(resultLogger)
    }

    /**
     * The useNoWatermarkEndpoint flag is handed to the helper unchanged. Only the task id from the
     * response survives into SubmittedTask.
     */
    override suspend fun submitText2ImageTask(
        prompt: String,
        aspectRatio: AspectRatio,
        useNoWatermarkEndpoint: Boolean,
    ): Result<ReminiError, SubmittedTask> {
        return suspendEither {
            SubmitText2ImageTask(this, prompt, aspectRatio, useNoWatermarkEndpoint)()
        }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { submittedPromptEntity ->
                SubmittedTask(
                    submittedPromptEntity.taskId,
                )
            }
            .logResult(resultLogger)
    }

    /**
     * The original image URL, aspect ratio, prompt and style all go to the request helper. As with
     * submitText2ImageTask, only the task id is returned.
     */
    override suspend fun submitVariant(
        originalImageUrl: String,
        aspectRatio: AspectRatio,
        prompt: String,
        style: String,
    ): Result<ReminiError, SubmittedTask> {
        return suspendEither {
            SubmitVariantTask(this, originalImageUrl, aspectRatio, prompt, style)()
        }
            .mapError(::toNetworkError)
            .flatMap { it.expectSuccessBody() }
            .mapError(errorMapper::map)
            .map { submittedPromptEntity ->
                SubmittedTask(
                    submittedPromptEntity.taskId,
                )
            }
            .logResult(resultLogger)
    }
}

/** Classifies a failure thrown while performing an API call. */
private fun toNetworkError(throwable: Throwable): NetworkError<ReminiAPIError> = when (throwable) {
    is SocketTimeoutException -> NetworkError.Timeout(throwable)
    is IOException -> NetworkError.IOError(throwable)
    is JsonDataException -> NetworkError.JsonParsingError(throwable)
    else -> NetworkError.Unknown(throwable)
}

/**
 * Returns the body of a successful response (or [Unit] when no body is expected), otherwise
 * the HTTP status code together with the parsed API error, if any.
 */
private inline fun <reified T : Any> Response<T>.expectSuccessBody(): Result<NetworkError<ReminiAPIError>, T> {
    // A 2xx response is judged by its body. Any other status is treated as an HTTP error below.
    if (isSuccessful) {
        val body = body()
        // The cases are checked in order. For example, a success response typed Response<Unit>
        // with a null body still succeeds with Unit, while Response<Foo> with a null body becomes
        // an Unknown error.
        return when {
            body != null -> Result.Success(body)
            // T is reified, so its class can be compared at runtime. The cast is valid because T
            // is Unit in this branch.
            T::class == Unit::class -> Result.Success(Unit as T)
            else -> Result.Error(
                NetworkError.Unknown<ReminiAPIError>(Throwable("Response is success, but body is null.")),
            )
        }
    }
    // The error body is parsed as a ReminiAPIError with the shared Moshi instance. Any parsing
    // failure, or a missing body, leaves apiError null instead of failing the whole call.
    val apiError = errorBody()?.let { errorBody ->
        runCatching { moshi.adapter(ReminiAPIError::class.java).fromJson(errorBody.string()) }.getOrNull()
    }
    // The status code is always kept, even when no API error could be parsed. For example, a 500
    // with unparseable text yields HttpError(500, null).
    return Result.Error(NetworkError.HttpError(code(), apiError))
}
