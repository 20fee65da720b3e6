/*
 * Produces a status entry for experiments by matching the name-to-segment-index assignments in the
 * client's current settings against experiment definitions fetched through its repository.
 * Assigned experiments come first, in settings order, and unassigned fetched experiments follow in
 * fetch order. A fetch failure returns only the error. forceSegment sends a name-to-index map to
 * the repository and reduces the network result to success or error.
 */
package app.experiments

import app.network.result.NetworkResult
import app.oracle.OracleClient
import base.functional.Result
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import segments.model.NamedSegmentStatus
import segments.model.Segment

interface ExperimentsUseCase {
    suspend fun forceSegment(
        experiments: LinkedHashMap<String, Int>
    ): Result<NetworkError<ErrorResponse>, Unit>
}

class ExperimentsUseCaseImpl(
    private val settingsProvider: OracleClient,
) : ExperimentsUseCase {

    suspend fun experiments():
        Result<NetworkError<ErrorResponse>, List<NamedSegmentStatus>> {
        // Keys are experiment names and values are segment indices, which are destructured per
        // entry below.
        val experimentsWithSegment = settingsProvider.currentSettings.experiments
        val result = settingsProvider.repository.fetchExperiments()

        val resultList = mutableListOf<NamedSegmentStatus>()
        when (result) {
            is NetworkResult.Success -> {
                result.data.let { experimentList ->
                    experimentsWithSegment
                        .forEach { (experimentName, segmentIndex) ->
                            val matchedExperiments = experimentList.filter { experiment ->
                                experiment.name == experimentName
                            }
                            // getOrNull gives null for an index outside the segment list. For
                            // example, index 3 on an experiment with two segments gives null.
                            val segmentNames =
                                matchedExperiments.map { it.segments.getOrNull(segmentIndex)?.name }
                            // Only the first matching experiment's segment name is used, even when
                            // several fetched experiments share the name.
                            val anySegmentFound = segmentNames.firstOrNull()
                            // Invalid means the name matched but the stored index points at no
                            // segment of the first match. The status then carries the placeholder
                            // name.
                            val invalid = matchedExperiments.isNotEmpty() && anySegmentFound == null
                            val status = if (matchedExperiments.isNotEmpty()) {
                                val segment = Segment(
                                    segmentIndex,
                                    anySegmentFound ?: "Segment name unavailable",
                                )
                                // The full segment list, indexed by position, comes from the first
                                // fetched experiment with this name.
                                val segments = experimentList.firstOrNull { it.name == experimentName }
                                    ?.let { it ->
                                        it.segments.mapIndexed { index, it ->
                                            Segment(index, it.name)
                                        }
                                    }.orEmpty().toMutableList()
                                if (invalid) {
                                    NamedSegmentStatus.Invalid(
                                        experimentName,
                                        segment,
                                        segments,
                                    )
                                } else {
                                    NamedSegmentStatus.Active(
                                        experimentName,
                                        segment,
                                        segments,
                                    )
                                }
                            } else {
                                // A stored assignment whose name matches no fetched experiment is
                                // reported as Inactive, with no segment list.
                                NamedSegmentStatus.Inactive(
                                    experimentName,
                                    Segment(segmentIndex, "Segment name unavailable"),
                                )
                            }
                            resultList.add(status)
                        }
                    // Fetched experiments without any stored assignment become NotSegmented and
                    // list all of their segments.
                    experimentList.filter {
                        !experimentsWithSegment.containsKey(it.name)
                    }.forEach {
                        val status = NamedSegmentStatus.NotSegmented(
                            it.name,
                            it.segments.mapIndexed { index, it -> Segment(index, it.name) },
                        )
                        resultList.add(status)
                    }
                }
            }

            is NetworkResult.Failure -> return Result.Error(result.error)
        }
        return Result.Success(resultList)
    }

    override suspend fun forceSegment(
        experimentList: LinkedHashMap<String, Int>,
    ): Result<NetworkError<ErrorResponse>, Unit> {
        // The success payload is discarded. Only the error is passed on.
        when (val result = settingsProvider.repository.forceSegment(experimentList)) {
            is NetworkResult.Success -> return Result.Success(Unit)
            is NetworkResult.Failure -> return Result.Error(result.error)
        }
    }
}
