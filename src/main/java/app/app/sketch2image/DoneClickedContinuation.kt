/*
 * Finishes the flow from a Ready state by building a Sketch2ImageResult and passing it to the
 * navigation manager. The result holds the URLs, the artwork type as text and a ratio label.
 */
package app.sketch2image

import app.generation.model.AspectRatioUtils
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import navigation.NavigationResult

 suspend fun SketchToImageViewModel.doneClicked(resultState: SketchToImageState.Ready) {
                    // Both image URL lists are copied with toList. The label comes from
                    // resultState.aspectRatio.
                    val result = NavigationResult.Sketch2ImageResult(
                        resultState.imageUrls.toList(),
                        resultState.artworkType.toString(),
                        AspectRatioUtils.ratioLabel(resultState.aspectRatio)
                    )
                    // Along with the result, a pair of a second URL copy and the raw aspect ratio
                    // is sent. This lets receivers use the AspectRatio itself rather than its
                    // label.
                    navigationManager.sendNavigationResult(
                        result,
                        Pair(resultState.imageUrls.toList(), resultState.aspectRatio)
                    )
                }
