/*
 * Holds ready-made composable lambdas in nested objects: two tinted icons, a result screen driven
 * by a fixed placeholder Result state with inert callbacks, and a Surface that hosts that screen.
 * Each lambda is a val, so it is built once when its object is first used and then shared.
 * SurfaceComposable reads ScreenComposable.screenContent, so the two stay linked.
 */
package app.airesult

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.common.rememberResultListState
import app.resultlayout.ButtonsLabelType
import app.resultlayout.ButtonsOrientation
import app.resultlayout.ButtonsSize
import app.sheets.rememberResultSheetState
import theme.ColorPalette

/** Object used to hold the composables used for the AI Result screen. */
object AiResultComposables {
    object InfoIconComposable {
        /**
         * The icon is 24dp in the slate palette color. A null contentDescription marks it as
         * decorative for accessibility.
         */
        val infoIconContent: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ColorPalette.slate
            )
        }
    }

    object CheckIconComposable {
        /**
         * Padding comes before size, so the 24dp icon sits inside 17dp on each side, which makes a
         * 58dp square in all (24 + 2 × 17).
         */
        val checkIconContent: @Composable () -> Unit = {
            Icon(
                modifier = Modifier
                    .padding(17.dp)
                    .size(24.dp),
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                tint = Color.White
            )
        }
    }

    object ScreenComposable {
        /**
         * The arguments are positional, so their order must match ResultContent's parameters:
         * state, list state, sheet state, alignment, four buttons, then ten callbacks. The state
         * holds only empty strings and lists, a null download and fixed button styles. Each button
         * has id 0, and every callback does nothing.
         */
        val screenContent: @Composable () -> Unit = {
            ResultContent(
                AIResultState.Result(
                    promptText = "",
                    inputPrompt = "",
                    imagesUrl = emptyList(),
                    seedUrls = emptyList(),
                    showVariation = emptyArray(),
                    pendingDownload = null,
                    promptHidden = false,
                    sharedPrompt = false,
                    visibleFavoriteStyles = ButtonsOrientation.VERTICAL,
                    visibleMadeForYouStyles = ButtonsLabelType.TEXT,
                    visibleStyles = ButtonsSize.MEDIUM,
                    visibleForeverDawnTemplates = false,
                    visibleStaffPickStyles = false,
                    visibleTrendingStyles = false,
                    visibleStyleCategories = true,
                    activeTabIndex = "",
                    currentRange = "",
                    isLoadingMore = "",
                    activeStyleFilter = "",
                    allStyles = true
                ),
                rememberResultListState(),
                rememberResultSheetState(),
                Alignment.Center,
                AiResultScreenIconButton({}, 0, "{}", ProcessingType.RELOADING),
                AiResultScreenIconButton({}, 0, "{}", ProcessingType.RELOADING),
                AiResultScreenIconButton({}, 0, "{}", ProcessingType.RELOADING),
                AiResultScreenIconButton({}, 0, "{}", ProcessingType.RELOADING),
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {}
            )
        }
    }

    object SurfaceComposable {
        /**
         * The screen lambda is passed straight in as the Surface content, so it renders with
         * Surface's default parameters.
         */
        val surfaceContent: @Composable () -> Unit = {
            Surface(content = ScreenComposable.screenContent)
        }
    }
}
