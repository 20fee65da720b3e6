package app.tutorial

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import b0.j_2
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import f0.g_2
import o1.f_2
import uo.w0_2
import v0.a_2
import z.w1_2

@Composable
internal fun AnimatedVisibilityScope.TutorialContent(state: TutorialState) {
    Box(
        modifier = j_2.p(w1_2.i(w1_2.g(Modifier, 1.0f), 517), g_2.b(12)),
        contentAlignment = a_2.a_3.c
    ) {
        // Callers must pass Completed here; Idle or Filling fails the cast with a
        // ClassCastException. A null contentDescription leaves the image out of accessibility.
        Image(
            painter = w0_2.B(TutorialSketch2ImgViewModel.getSketchDrawable((state as TutorialState.Completed).prompt)),
            contentDescription = null,
            modifier = Modifier.matchParentSize().align(Alignment.Center),
            contentScale = f_2.a_2.c
        )
    }
}
