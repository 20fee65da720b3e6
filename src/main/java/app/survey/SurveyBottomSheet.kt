/*
 * Lays out an in-app survey sheet in Compose. A full-width Box in the theme background colour
 * stacks an illustration pinned to the top end, with a scrolling column drawn over it. Top to
 * bottom, the column holds a close button, a highlighted heading, a message, a primary "Sure"
 * button and a "not now" text link. The constructor callbacks are the sheet's only behaviour. The
 * close button calls onNotNow, while the "not now" link calls onDismiss.
 */
package app.survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette as AppColors
import app.ui.components.AnnotatedText
import app.ui.components.ButtonStyle
import app.ui.components.CloseButton
import app.ui.components.NextStepButton
import app.ui.components.TextLinkButton
import app.ui.components.TextHighlight as TextTag
import text.style.StringTransformation as TextTagStyle
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import kotlin.math.max

internal class SurveyBottomSheet(
    private val onDismiss: () -> Unit,
    private val onSure: () -> Unit,
    private val onNotNow: () -> Unit,
) {

    /**
     * The ColumnScope receiver means this can be called only inside a Column's content lambda.
     */
    @Composable
    fun ColumnScope.layoutSheet() {
        // A Box draws its children in order, so the column declared after the image is drawn on
        // top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background),
        ) {
            // Pins the illustration to the top of the sheet. With full width, the end alignment
            // has no horizontal room to act.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.TopEnd,
            ) {
                // FillWidth scales the image to the sheet width while keeping its aspect ratio, so
                // its height grows on wider screens. The null description leaves it out of
                // accessibility services.
                Image(
                    painter = painterResource(id = R.drawable.im_inapsurvey_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
            // The remembered scroll state keeps the scroll position across recompositions. The
            // transparent background lets the illustration show through behind the text.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Computed but not used.
                max(211f, LocalConfiguration.current.screenWidthDp * 0.523f)
                // This wrapper Box lets the close button sit at the top start, despite the column
                // centring its children horizontally.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Tapping the close button calls onNotNow, the same callback supplied as the
                    // third constructor argument. It is inset 15dp from the start edge and 30dp
                    // from the top.
                    CloseButton(
                        onClick = this@SurveyBottomSheet.onNotNow,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 15.dp, top = 30.dp),
                        color = AppTheme.colors.surfaceVariant,
                    )
                }
                // The gap is fixed at 188dp, while the illustration's height follows screen width,
                // so how far the heading falls over the image differs between screen sizes.
                Spacer(modifier = Modifier.height(188.dp))
                // The {purp}…{/purp} markers wrap "improve", and the highlights list pairs the
                // same name "purp" with a purple style. Keep the two names in step when editing.
                // The line height of 47sp overrides the title style's own value.
                AnnotatedText(
                    "Help us\n{purp}improve{/purp}!",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title.copy(lineHeight = 47.sp),
                    highlights = listOf(TextTag("purp", TextTagStyle(color = AppColors.purple))),
                )
                // align(Alignment.Start) overrides the column's centring for this text only. The
                // 25dp padding minus the -2dp offset puts the text 23dp from the left edge,
                // against 20dp for the heading.
                Text(
                    text = stringResource(R.string.in_app_survey_message),
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .offset(x = (-2).dp)
                        .align(Alignment.Start),
                    color = AppColors.secondaryText,
                    style = AppTheme.typography.body,
                )
                // 25dp space between the message and the primary button.
                Spacer(modifier = Modifier.height(25.dp))
                // Calls onSure. The button spans the width minus 20dp on each side, matching the
                // heading's inset.
                NextStepButton(
                    onClick = this@SurveyBottomSheet.onSure,
                    text = "Sure",
                    iconRes = R.drawable.ic_next,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
                    textStyle = AppTheme.typography.button,
                    shape = RoundedCornerShape(15.dp),
                    contentPadding = PaddingValues(vertical = 20.dp),
                )
                // 10dp space between the primary button and the text link.
                Spacer(modifier = Modifier.height(10.dp))
                // Calls onDismiss. wrapContentWidth sizes the link to its text, so the column's
                // horizontal centring places it in the middle.
                TextLinkButton(
                    onClick = this@SurveyBottomSheet.onDismiss,
                    text = stringResource(R.string.in_app_survey_not_now_button),
                    modifier = Modifier.padding(horizontal = 30.dp).wrapContentWidth(),
                    textStyle = AppTheme.typography.link,
                    color = AppColors.secondaryText,
                )
                // Leaves 20dp of space below the link at the end of the scroll.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
