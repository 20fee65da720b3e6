/*
 * Answers dismissal of the aspect-ratio choice by sending NavigateHome.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

 fun SketchToImageViewModel.onAspectRatioDismissed() {
                    sendAction(SketchToImageAction.NavigateHome)
                }
