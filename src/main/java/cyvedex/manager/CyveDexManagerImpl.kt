/*
 * Keeps a map of avatar collection ids to generation states in one state flow, filled from remote
 * calls that start, list and poll avatar collections. Starting a collection or listing collections
 * can launch a polling job for each collection that is still in progress. When a polling job ends,
 * it either records an error state under that task id or reloads every collection. Each write to
 * the map goes through one compare-and-set helper, so concurrent coroutines never overwrite each
 * other's entries. Some remote errors bypass the helper and replace the whole state with a single
 * value.
 */
package cyvedex.manager

import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import app.analytics4.SensitiveString
import app.avatar4.AvatarCollection
import app.avatar4.AvatarCollectionStatus
import app.avatar4.AvatarCollectionTask
import app.avatar4.ContentState
import app.avatar4.GenerateAvatarCollectionBody
import app.avatar4.GenerationState
import app.error.ReminiError
import app.logging2.CompositeLogger
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.generation.model.GenerateAction
import app.generation.retryWithDynamicDelay
import app.generation.ReturnUnit
import app.upload2.CheckpointChecker
import app.upload2.ModelSource
import base.functional.Result
import base.functional.getOrNull
import base.functional.onError
import base.functional.onSuccess
import repository.RemoteApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.avatars.models.AvatarGenerationState
import app.util3.SetupHelpers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The same RemoteApi type is injected twice: remoteApi fetches and starts collections, and
 * requestScheduler is used only to bump a generation flow count.
 */
class CyveDexManagerImpl(
    private val remoteApi: RemoteApi,
    private val imageRepository: ModelSource,
    private val requestScheduler: RemoteApi,
    private val settingsRepository: PreferencesRepositoryImpl,
    private val checkpointChecker: CheckpointChecker,
    private val analytics: CompositeLogger,
    private val coroutineScope: CoroutineScope,
) : CyveDexManager {
    /**
     * Stays Loading until the first write; after that it holds either Loaded with an id-to-state
     * map, or one of Idle, Empty or Error set directly by error handling.
     */
    private val stateFlow = MutableStateFlow<ContentState>(ContentState.Loading)
    private val readOnlyState = stateFlow.asStateFlow()
    /**
     * Holds at most one polling job per task id, because startPolling cancels the old job before
     * it stores a new one.
     */
    private val pollingJobs = mutableMapOf<String, Job>()

    override suspend fun updatePack(): Result<ReminiError, List<String>> {
        return remoteApi.getAvailableAvatarPacks()
    }

    /**
     * Asks the server to generate a collection, records the result in the state map, and refreshes
     * the checkpoint checker whether the call succeeds or fails.
     */
    override suspend fun addCyveDex(
        checkpointId: String,
        packId: String,
        title: String,
        reimaginationCount: Int,
    ) {
        // Clears the error left by any earlier call, so a new failure or a success is not shown
        // next to a stale error. This also turns a non-Loaded state into an empty Loaded map.
        updateStateWith(stateFlow) { it.remove("error") }
        remoteApi.generateAvatarCollection(
            GenerateAvatarCollectionBody(
                avatarModelId = checkpointId,
                packId = packId,
                packName = title,
                numAvatars = reimaginationCount,
            ),
        )
            .onError { error ->
                when {
                    // Replaces the whole state, so every collection entry that was loaded is
                    // dropped.
                    error.category == ReminiError.Category.DEPRECATED_API -> {
                        stateFlow.value = ContentState.Idle
                    }

                    // Not-found errors and server errors with severity 3 count as fatal; every
                    // other error writes Idle under the same "error" key.
                    error.category == ReminiError.Category.NOT_FOUND ||
                        (error.domain == ReminiError.Domain.SERVER_ERROR && error.severity == 3) -> updateStateWith(
                        stateFlow,
                    ) {
                        it["error"] = GenerationState.FatalError()
                    }

                    else -> updateStateWith(stateFlow) { it["error"] = GenerationState.Idle }
                }
            }
            .onSuccess { task ->
                updateStateWith(stateFlow) { it[task.collectionId] = GenerationState.Processing(null) }
                // Polling begins only after the Processing entry is written, so the id already has
                // an entry before any poll result arrives.
                startPolling(task.collectionId)
                analytics.log(
                    UiEvent.DreamboothInferenceStarted(
                        SensitiveString(task.collectionId),
                        packId,
                        SensitiveString(task.collectionId),
                        EntryPoint.DREAMBOOTH_GENERATE_AVATAR_PACK,
                    ),
                )
            }
        checkpointChecker.refreshOracleRepo()
    }

    /**
     * Reloads every collection and sets each one's entry according to its status ordinal; statuses
     * that are still in progress are polled rather than written directly.
     */
    override suspend fun updateCollections() {
        updateStateWith(stateFlow) { it.remove("error") }
        remoteApi.getAllAvatarCollections()
            .onSuccess { collections ->
                collections.forEach { collection ->
                    // Statuses are matched by their declaration order.
                    when (collection.status.ordinal) {
                        0 -> updateStateWith(stateFlow) {
                            it[collection.collectionId] = GenerationState.FatalError()
                        }

                        // These entries are not written here; they get filled in only when a poll
                        // returns ordinal 1 or 2.
                        1, 2 -> startPolling(collection.collectionId)

                        3 -> onGenerationCompleted(collection)

                        4 -> updateStateWith(stateFlow) {
                            it[collection.collectionId] = GenerationState.FatalError()
                        }

                        else -> {}
                    }
                }
            }
            .onError { error ->
                when {
                    error.category == ReminiError.Category.DEPRECATED_API -> {
                        stateFlow.value = ContentState.Idle
                    }

                    error.category == ReminiError.Category.NOT_FOUND ||
                        (error.domain == ReminiError.Domain.SERVER_ERROR && error.severity == 3) -> {
                        // Unlike addCyveDex, a failed listing replaces the whole state instead
                        // of writing the "error" key.
                        stateFlow.value = ContentState.Empty
                    }

                    else -> {
                        stateFlow.value = ContentState.Error
                    }
                }
            }
    }

    /**
     * Marks the collection Ready. The flow count increase and the analytics event happen only if
     * its id is among the stored generation task ids.
     */
    private suspend fun onGenerationCompleted(avatarCollection: AvatarCollection) {
        // A missing preference or a failed load becomes an empty set, and then only the Ready
        // write below takes place.
        val collectionIdsForNotifications =
            settingsRepository.loadPreference(PreferencesRepositoryImpl.generateAvatarCollectionTaskIdsKey, emptySet<String>() as java.io.Serializable).getOrNull() as Set<*>?
                ?: emptySet<String>()
        if (collectionIdsForNotifications.contains(avatarCollection.collectionId)) {
            requestScheduler.increaseQualabexGenerationFlowCount(GenerateAction.GENERATE_TAG)
            analytics.log(
                UiEvent.DreamboothInferenceEnded(
                    SensitiveString(avatarCollection.collectionId),
                    avatarCollection.packId,
                    SensitiveString(avatarCollection.collectionId),
                    2,
                    avatarCollection.avatars.map { it.uri },
                    avatarCollection.avatars.indices.toList(),
                    EntryPoint.DREAMBOOTH_GENERATE_AVATAR_PACK,
                ),
            )
        }
        updateStateWith(stateFlow) { it[avatarCollection.collectionId] = GenerationState.Ready(avatarCollection) }
    }

    override val collections: StateFlow<ContentState> = readOnlyState

    /**
     * The collections mapped for the first stored generation task id (no stored id reads the
     * "error" entry). A cancelled generation's id is removed from the stored ids.
     */
    override fun getPackGenerationProgressFlow(): Flow<AvatarGenerationState> = readOnlyState.map { state ->
        val taskIds =
            settingsRepository.loadPreference(PreferencesRepositoryImpl.generateAvatarCollectionTaskIdsKey, emptySet<String>() as java.io.Serializable).getOrNull() as Set<*>?
        val taskId = taskIds?.firstOrNull() as String?
        val progress = SetupHelpers.mapResultState(state, taskId)
        if (progress == AvatarGenerationState.Cancelled && taskId != null) {
            settingsRepository.removeAvatarCollectionGenerationTaskId(taskId)
        }
        progress
    }

    /**
     * Replaces any running poll for this id with a new job launched in the injected scope, so the
     * job outlives the caller.
     */
    private fun startPolling(taskId: String) {
        pollingJobs[taskId]?.cancel()
        pollingJobs[taskId] = coroutineScope.launch {
            // Polls up to 60 times, and each wait between polls is taken from delayOf and kept
            // between 15 and 300 seconds.
            val updateResult = retryWithDynamicDelay(
                maxRetries = 60,
                maxDelayMs = 300_000L,
                minDelayMs = 15_000L,
                defaultDelayMs = 60_000L,
                block = {
                    val result = remoteApi.getAvatarCollectionTask(taskId)
                    result.onSuccess { generationTask ->
                        // Statuses are matched by their declaration order.
                        when (generationTask.status.ordinal) {
                            // Only ordinals 1 and 2 update the entry; other statuses leave it
                            // alone until polling stops. The key is the collectionId from the
                            // response, not the taskId that was polled.
                            1, 2 -> updateStateWith(stateFlow) {
                                it[generationTask.collectionId] = GenerationState.Processing(
                                    imageRepository.estimateRemainingTime(generationTask.timeToComplete),
                                )
                            }

                            else -> {}
                        }
                    }
                    result
                },
                delayOf = { result ->
                    result.getOrNull()?.let {
                        // The branches are tried in order. For example, timeToComplete 250 gives
                        // 4, so the wait is 60_000; 900 gives 15, which falls to 300_000; 90_000
                        // gives 1500, so the wait is 30_000. An error result gives null.
                        val scaledTime = Math.floorDiv(it.timeToComplete, 60)
                        when {
                            scaledTime <= 1 -> 20_000L
                            scaledTime <= 2 -> 40_000L
                            scaledTime <= 5 -> 60_000L
                            scaledTime <= 10 -> 90_000L
                            scaledTime > 1400 -> 30_000L
                            else -> 300_000L
                        }
                    }
                },
                isSuccess = {
                    it is Result.Error ||
                        it.getOrNull()?.status in
                        listOf(
                            AvatarCollectionStatus.FAILED,
                            AvatarCollectionStatus.COMPLETED,
                            AvatarCollectionStatus.SUBMITTED,
                        )
                },
                onFailure = ReturnUnit,
            )
            // The same error rules as addCyveDex, but written under this task's id, and
            // DEPRECATED_API gives NotStarted instead of Idle.
            updateResult.onError { error ->
                when {
                    // Unlike the other two handlers, this case writes NotStarted under the task id
                    // and keeps the rest of the map.
                    error.category == ReminiError.Category.DEPRECATED_API -> updateStateWith(stateFlow) {
                        it[taskId] = GenerationState.NotStarted
                    }

                    error.category == ReminiError.Category.NOT_FOUND ||
                        (error.domain == ReminiError.Domain.SERVER_ERROR && error.severity == 3) -> updateStateWith(
                        stateFlow,
                    ) {
                        it[taskId] = GenerationState.FatalError()
                    }

                    else -> updateStateWith(stateFlow) { it[taskId] = GenerationState.Idle }
                }
            }
            // Reloading every collection turns a finished status into Ready or FatalError through
            // updateCollections.
            updateResult.onSuccess {
                updateCollections()
            }
            // Runs after every polling job ends, whether it succeeded or failed.
            checkpointChecker.refreshOracleRepo()
        }
    }

    /**
     * Edits a copy of the current map and publishes it only if no other writer changed the flow in
     * the meantime.
     */
    private suspend fun updateStateWith(
        flow: MutableStateFlow<ContentState>,
        block: suspend (MutableMap<String, GenerationState>) -> Unit,
    ) {
        // When another coroutine wins the race, the loop starts again from the newer value, so
        // block can run more than once and has to give the same result on a rerun.
        while (true) {
            val current = flow.value
            // Any non-Loaded state counts as an empty map, so the first write after Loading, Idle,
            // Empty or Error starts a fresh Loaded map.
            val newState = ((current as? ContentState.Loaded)?.collections ?: emptyMap()).toMutableMap()
            block(newState)
            // compareAndSet compares with equals, so a Loaded value that is equal but was written
            // in the meantime still counts as unchanged.
            if (flow.compareAndSet(current, ContentState.Loaded(newState))) {
                return
            }
        }
    }
}
