package app.util3;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.ExtractedText;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.PainterModifierKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Fill;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.IntSizeKt;
import androidx.lifecycle.ViewModelStoreOwner;

import app.generation.model.AspectRatio;

import app.client.ClientFactory;

import app.features.FeatureFlagValue;

import app.sketch2image.SketchToImageState;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.compose.LottieAnimationKt;
import com.airbnb.lottie.compose.LottieDynamicProperties;

import com.dormevan.dawn.ai.R;

import com.google.accompanist.insets.MutableInsets;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import text.style.StringTransformation;

/**
 * The static helpers never touch an instance; only the interface methods at the end of the class
 * need one of the static instances.
 */
public class SharedUtils
        implements Authenticator, ClientFactory, Continuation, java.util.function.Consumer<Object>, java.util.function.Supplier<Object> {
    /**
     * Three distinct instances exist, but since the class has no instance fields they behave
     * identically in every shown method.
     */
    public static final SharedUtils INSTANCE = new SharedUtils();
    public static final SharedUtils SHARED_INSTANCE = new SharedUtils();
    public static final kotlinx.coroutines.internal.Symbol NO_VALUE = new kotlinx.coroutines.internal.Symbol("NO_VALUE");
    public static final SharedUtils DEFAULT_INSTANCE = new SharedUtils();

    /**
     * Binary search over the whole list using Kotlin's compareValues, which sorts null before any
     * non-null value. The list must already be sorted in that order. Returns a matching index, or
     * -(insertion point + 1) when there is no match. Example: list [2, 5, 9] and key 7: mid=1
     * (5<7) so low=2; mid=2 (9>7) so high=1; the loop ends and the result is -(2+1) = -3. With
     * duplicate keys, any one of the matching indices may be returned.
     */
    public static int binarySearchList(final ArrayList list, final Comparable comparable) {
        final int size = list.size();
        Intrinsics.checkNotNullParameter(list, "<this>");
        // The range checked is 0..size of the list itself, so this call passes for any list.
        checkSubListBounds(list.size(), 0, size);
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // Because the shift is unsigned, it halves the sum correctly even when low + high
            // overflows int.
            final int mid = low + high >>> 1;
            final int comparison = ComparisonsKt.compareValues((Comparable) list.get(mid), comparable);
            if (comparison < 0) {
                low = mid + 1;
            } else {
                // A comparison that is neither below nor above zero means the element equals the
                // key.
                if (comparison <= 0) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // low is now the insertion point. Adding 1 before negating keeps an insertion point of 0
        // (-1) distinct from a match at index 0.
        return -(low + 1);
    }

    /**
     * Validates the half-open range [fromIndex, toIndex) against size. The order of the checks
     * decides which exception a doubly bad range gets. Example: size 5, from 3, to 2 throws
     * IllegalArgumentException before any index test runs, and from -1, to 9 reports the negative
     * start rather than the oversized end.
     */
    public static final void checkSubListBounds(final int size, final int fromIndex, final int toIndex) {
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        } else if (fromIndex < 0) {
            throw new IndexOutOfBoundsException("fromIndex (" + fromIndex + ") is less than zero.");
        } else if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Joins the arrays in argument order into one new array in two passes. The first pass sizes
     * the result and the second copies into it. No arguments give an empty array, and a null
     * element throws NullPointerException when its length is read.
     */
    public static byte[] concatByteArrays(final byte[]... arrays) throws GeneralSecurityException {
        int totalLength = 0;
        for (final byte[] array : arrays) {
            final int length = array.length;
            // The test is written as a subtraction so that it cannot overflow itself. Example:
            // after one array of 2^30 bytes, total is 1073741824, and a second array of the same
            // size gives MAX_VALUE - length = 1073741823, so the call throws.
            if (totalLength > Integer.MAX_VALUE - length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLength += length;
        }
        final byte[] result = new byte[totalLength];
        int offset = 0;
        for (final byte[] array : arrays) {
            final int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            // offset ends equal to totalLength, so the copies fill the result exactly with no
            // gaps.
            offset += length;
        }
        return result;
    }

    /**
     * Maps the 4-bit FLAC block-size code to a sample count. Codes 2 to 5 give 576 doubled per
     * step, and 8 to 15 give 256 << (code - 8); for example, code 10 gives 1024. Codes 6 and 7
     * read the size minus one from the bytes that follow, as an 8-bit or 16-bit value, so they
     * advance the reader; for example, 0x0F 0xFF under code 7 gives 4096. Code 0 and any value
     * outside 0 to 15 give -1, and callers treat -1 as an invalid header.
     */
    public static int computeFrameSize(final int blockSizeCode, final ParsableByteArray reader) {
        switch (blockSizeCode) {
            default: {
                return -1;
            }
            case 6: {
                return reader.readUnsignedByte() + 1;
            }
            case 7: {
                return reader.readUnsignedShort() + 1;
            }
            case 1: {
                return 192;
            }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                return 256 << blockSizeCode - 8;
            }
            case 5: {
                return 4608;
            }
            case 4: {
                return 2304;
            }
            case 3: {
                return 1152;
            }
            case 2: {
                return 576;
            }
        }
    }

    /**
     * Rounds away from zero, then flips the sign. Positive values take the ceiling and negative
     * values the floor. Examples: 2.3 gives -3, -2.3 gives 3 and 0.0 gives 0.
     */
    public static final int negatedTruncate(final float value) {
        int truncated;
        if (value >= 0.0f) {
            truncated = (int) Math.ceil(value);
        } else {
            truncated = (int) Math.floor(value);
        }
        return -1 * truncated;
    }

    /**
     * Clamps a packed size into constraints. The width sits in the upper 32 bits and the height in
     * the lower 32, and each is coerced between the bounds ComposeValues reads from constraints
     * before IntSize repacks them. Example: 500 x 20 against width 0..300 and height 50..100 gives
     * 300 x 50. Kotlin's coerceIn throws if a min exceeds its max.
     */
    public static final long mergeRangeBounds(final long constraints, final long size) {
        return IntSizeKt.IntSize(RangesKt.coerceIn((int) (size >> 32), ComposeValues.minWidth(constraints), ComposeValues.maxWidth(constraints)), RangesKt.coerceIn((int) size, ComposeValues.minHeight(constraints), ComposeValues.maxHeight(constraints)));
    }

    /**
     * Clamps each of the four bounds of other into the matching range of constraints and builds
     * new constraints from them. The result lies inside constraints while staying as close to
     * other as it can. Example: width 100..200 with other 50..150 gives 100..150, and other
     * 250..300 gives 200..200. The clamped min can never exceed the clamped max, so
     * createConstraints accepts the result.
     */
    public static final long unionIntervals(final long constraints, final long other) {
        return createConstraints(RangesKt.coerceIn(ComposeValues.minWidth(other), ComposeValues.minWidth(constraints), ComposeValues.maxWidth(constraints)), RangesKt.coerceIn(ComposeValues.maxWidth(other), ComposeValues.minWidth(constraints), ComposeValues.maxWidth(constraints)), RangesKt.coerceIn(ComposeValues.minHeight(other), ComposeValues.minHeight(constraints), ComposeValues.maxHeight(constraints)), RangesKt.coerceIn(ComposeValues.maxHeight(other), ComposeValues.minHeight(constraints), ComposeValues.maxHeight(constraints)));
    }

    /**
     * Clamps a single height to the height bounds of constraints. A height already inside the
     * bounds comes back unchanged.
     */
    public static final int coerceHeight(final long constraints, final int height) {
        return RangesKt.coerceIn(height, ComposeValues.minHeight(constraints), ComposeValues.maxHeight(constraints));
    }

    /**
     * Clamps a single width to the width bounds of constraints. A width already inside the bounds
     * comes back unchanged.
     */
    public static final int coerceWidth(final long constraints, final int width) {
        return RangesKt.coerceIn(width, ComposeValues.minWidth(constraints), ComposeValues.maxWidth(constraints));
    }

    /**
     * Mask bits choose which fields come from state rather than from the arguments: 0x1
     * showTutorial, 0x2 showVideoTutorial, 0x4 imageUrl, 0x8 artworkType, 0x10 aspectRatio, 0x20
     * paint color and 0x40 drawingSelected. When a tutorial bit is clear the flag becomes false,
     * and when 0x8 is clear artworkType becomes null, which the later not-null check rejects. The
     * copy keeps the variant of state: Loading stays Loading and Ready stays Ready. Example: mask
     * 0x7F copies every field from state and ignores all the arguments.
     */
    public static SketchToImageState copyWithDefaults(final SketchToImageState state, final List imageUrls, final AspectRatio aspectRatio, long paintColor, boolean drawingSelected, final int mask) {
        final boolean defaultFlag = false;
        boolean showTutorial;
        if ((mask & 0x1) != 0x0) {
            showTutorial = state.getShowTutorial();
        } else {
            showTutorial = false;
        }
        final boolean showVideoTutorial = (mask & 0x2) != 0x0 ? state.getShowVideoTutorial() : defaultFlag;
        List urls;
        if ((mask & 0x4) != 0x0) {
            urls = state.getImageUrl();
        } else {
            urls = imageUrls;
        }
        final app.generation.model.ContentType artworkType = (mask & 0x8) != 0x0 ? state.getArtworkType() : null;
        AspectRatio ratio;
        if ((mask & 0x10) != 0x0) {
            ratio = state.getAspectRatio();
        } else {
            ratio = aspectRatio;
        }
        if ((mask & 0x20) != 0x0) {
            paintColor = ComposeValues.paintColor(state);
        }
        if ((mask & 0x40) != 0x0) {
            drawingSelected = state.getDrawingSelected();
        }
        // The null checks run only after the mask has filled in values, so a null argument passes
        // whenever its bit replaces it with the value from state.
        Intrinsics.checkNotNullParameter(state, "$this$copyState");
        Intrinsics.checkNotNullParameter(urls, "imageUrl");
        Intrinsics.checkNotNullParameter(artworkType, "artworkType");
        Intrinsics.checkNotNullParameter(ratio, "aspectRatio");
        SketchToImageState copy;
        if (state instanceof SketchToImageState.Loading) {
            copy = ComposeValues.sketchLoading(urls, artworkType, ratio, paintColor, showTutorial, showVideoTutorial, drawingSelected);
        } else {
            // Any subtype other than Loading or Ready throws NoWhenBranchMatchedException instead
            // of returning a partial copy.
            if (!(state instanceof SketchToImageState.Ready)) {
                throw new NoWhenBranchMatchedException();
            }
            copy = ComposeValues.sketchReady(urls, artworkType, ratio, paintColor, showTutorial, showVideoTutorial, drawingSelected);
        }
        return copy;
    }

    /**
     * Fills an outline with brush at the given alpha, with style fixed to Fill and no color
     * filter. The outline's subtype picks the draw call: a rectangle draws its bounds as offset
     * plus size, and a generic outline draws its path. A rounded outline draws its precomputed
     * path when it has one; otherwise it draws a round rect, passing the single radius read
     * through bottomLeftCornerRadiusX for both axes. Example: a rect from (10, 20) to (50, 80) is
     * drawn at offset (10, 20) with size 40 x 60.
     */
    public static void drawOutlineBrush(final DrawScope drawScope, final Outline outline, final Brush brush, final float alpha) {
        final Fill fill = Fill.INSTANCE;
        Path path = null;
        Intrinsics.checkNotNullParameter(drawScope, "$this$drawOutline");
        Intrinsics.checkNotNullParameter(outline, "outline");
        Intrinsics.checkNotNullParameter(brush, "brush");
        Intrinsics.checkNotNullParameter(fill, "style");
        if (outline instanceof Outline.Rectangle) {
            final Rect rect = ((Outline.Rectangle) outline).getRect();
            ComposeValues.drawRect(drawScope, brush, GeometryUtils.offset(rect.getLeft(), rect.getTop()), SizeUtils.size(rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop()), alpha, fill, null);
        }
        else {
            if (outline instanceof Outline.Rounded) {
                final Outline.Rounded rounded = (Outline.Rounded) outline;
                path = rounded.getRoundRectPath$ui_graphics_release();
                // Compose leaves this path null when the round rect is simple, with equal radii at
                // every corner, which is why a single radius can describe the shape here.
                if (path == null) {
                    final RoundRect roundRect = rounded.getRoundRect();
                    final float radius = ComposeValues.bottomLeftCornerRadiusX(roundRect);
                    ComposeValues.drawRoundRect(drawScope, brush, GeometryUtils.offset(roundRect.getLeft(), roundRect.getTop()), SizeUtils.size(roundRect.getRight() - roundRect.getLeft(), roundRect.getBottom() - roundRect.getTop()), GeometryUtils.offset(radius, radius), alpha, fill, null);
                    // Returning here skips the shared drawPath call at the end, which would
                    // otherwise receive a null path.
                    return;
                }
            }
            else {
                if (!(outline instanceof Outline.Generic)) {
                    // Outline is sealed in Compose, so this branch only catches a subtype that the
                    // three checks above do not list.
                    throw new NoWhenBranchMatchedException();
                }
                path = ((Outline.Generic) outline).getPath();
            }
            ComposeValues.drawPath(drawScope, path, brush, alpha, fill, null);
        }
    }

    /**
     * Works like drawOutlineBrush, but fills with a solid packed color at a fixed alpha of 1.0.
     * The same subtype dispatch and the same single-radius round-rect case apply.
     */
    public static void drawOutlineColor(final DrawScope drawScope, final Outline outline, final long color) {
        final Fill fill = Fill.INSTANCE;
        Path path = null;
        Intrinsics.checkNotNullParameter(drawScope, "$this$drawOutline");
        Intrinsics.checkNotNullParameter(outline, "outline");
        Intrinsics.checkNotNullParameter(fill, "style");
        if (outline instanceof Outline.Rectangle) {
            final Rect rect = ((Outline.Rectangle) outline).getRect();
            ComposeValues.drawRect(drawScope, color, GeometryUtils.offset(rect.getLeft(), rect.getTop()), SizeUtils.size(rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop()), 1.0f, fill, null);
        }
        else {
            if (outline instanceof Outline.Rounded) {
                final Outline.Rounded rounded = (Outline.Rounded) outline;
                path = rounded.getRoundRectPath$ui_graphics_release();
                // A null path marks a simple round rect, which is drawn directly and returns
                // before the shared drawPath call.
                if (path == null) {
                    final RoundRect roundRect = rounded.getRoundRect();
                    final float radius = ComposeValues.bottomLeftCornerRadiusX(roundRect);
                    ComposeValues.drawRoundRect(drawScope, color, GeometryUtils.offset(roundRect.getLeft(), roundRect.getTop()), SizeUtils.size(roundRect.getRight() - roundRect.getLeft(), roundRect.getBottom() - roundRect.getTop()), GeometryUtils.offset(radius, radius), fill, 1.0f, null);
                    return;
                }
            }
            else {
                if (!(outline instanceof Outline.Generic)) {
                    throw new NoWhenBranchMatchedException();
                }
                path = ((Outline.Generic) outline).getPath();
            }
            ComposeValues.drawPath(drawScope, path, color, 1.0f, fill, null);
        }
    }

    /**
     * Blends two ARGB ints at fraction. Alpha is mixed directly on its 0..1 scale, while each RGB
     * channel is converted from sRGB to linear light, mixed, and encoded back. Example: at 0.5
     * between opaque black and opaque white, linear 0 and 1 mix to 0.5, which encodes to about
     * 0.735; times 255 this rounds to 188, giving 0xFFBCBCBC rather than the plain average
     * 0xFF808080. The fraction is used as given, without clamping.
     */
    public static int interpolateColor(final float fraction, final int startColor, final int endColor) {
        // Identical colors return at once, which also avoids any rounding drift from the
        // conversions.
        if (startColor == endColor) {
            return startColor;
        }
        final float startAlpha = (startColor >> 24 & 0xFF) / 255.0f;
        final float startRed = srgbToLinear((startColor >> 16 & 0xFF) / 255.0f);
        final float startGreen = srgbToLinear((startColor >> 8 & 0xFF) / 255.0f);
        final float startBlue = srgbToLinear((startColor & 0xFF) / 255.0f);
        final float endRed = srgbToLinear((endColor >> 16 & 0xFF) / 255.0f);
        final float endGreen = srgbToLinear((endColor >> 8 & 0xFF) / 255.0f);
        final float endBlue = srgbToLinear((endColor & 0xFF) / 255.0f);
        final float alpha = ((endColor >> 24 & 0xFF) / 255.0f - startAlpha) * fraction + startAlpha;
        final float red = (endRed - startRed) * fraction + startRed;
        final float green = (endGreen - startGreen) * fraction + startGreen;
        final float blue = (endBlue - startBlue) * fraction + startBlue;
        final float redComponent = linearToSrgb(red) * 255.0f;
        final float greenComponent = linearToSrgb(green) * 255.0f;
        final float blueComponent = linearToSrgb(blue) * 255.0f;
        // Each component is rounded to 0..255 and shifted into place: alpha into bits 24..31, red
        // 16..23, green 8..15 and blue 0..7.
        final int alphaBits = Math.round(alpha * 255.0f) << 24;
        final int redGreenAlpha = Math.round(redComponent) << 16 | alphaBits | Math.round(greenComponent) << 8;
        return Math.round(blueComponent) | redGreenAlpha;
    }

    public static final LayoutCoordinates findRootNode(final LayoutCoordinates coordinates) {
        Intrinsics.checkNotNullParameter(coordinates, "<this>");
        // The walk up the parents and down the root's wrapped coordinators reads Compose-internal
        // NodeCoordinator fields; findRootCoordinates is the library's own walk.
        return LayoutCoordinatesKt.findRootCoordinates(coordinates);
    }

    /**
     * Searches for the owner stored as a tag under view_tree_view_model_store_owner, first on the
     * view itself and then on each ancestor that is a View. It stops at the first non-null tag. It
     * returns null when no view up to the top of the hierarchy has one, because the walk ends at a
     * parent that is not a View, such as the view root. A tag holding any other type throws
     * ClassCastException.
     */
    public static ViewModelStoreOwner findViewModelStoreOwner(final View view) {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) view.getTag(R.id.view_tree_view_model_store_owner);
        if (owner != null) {
            return owner;
        }
        ViewParent parent;
        View parentView;
        // The update step reads the tag of the parent just assigned and then moves one level up.
        // The condition stops the walk as soon as an owner is found or the parent is no longer a
        // View.
        for (parent = view.getParent(); owner == null && parent instanceof View; owner = (ViewModelStoreOwner) parentView.getTag(R.id.view_tree_view_model_store_owner), parent = parentView.getParent()) {
            parentView = (View) parent;
        }
        return owner;
    }

    /**
     * Gives the range of valid indices, 0 to size - 1. An empty collection gives 0..-1, which is
     * an empty range, so a loop over it runs zero times.
     */
    public static final IntRange lastIndexRange(final Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        return new IntRange(0, collection.size() - 1);
    }

    /**
     * An empty list gives -1, so callers must check for that before using the result as an index.
     */
    public static final int lastIndex(final List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Formats a link to the performance page of an Android app in the Firebase console. projectId
     * and packageName are inserted as given, without URL escaping.
     */
    public static String buildFirebasePerformanceUrl(final String projectId, final String packageName) {
        return String.format("%s/project/%s/performance/app/android:%s", "https://console.firebase.google.com", projectId, packageName);
    }

    /**
     * True only when the unpacked width and height both lie within their inclusive bounds. Width
     * is checked first, and height is read only when width passes. Example: 100 x 50 against width
     * 0..100 and height 60..80 fails on height.
     */
    public static final boolean isInRange(final long constraints, final long size) {
        final int minWidth = ComposeValues.minWidth(constraints);
        final int maxWidth = ComposeValues.maxWidth(constraints);
        final int width = (int) (size >> 32);
        boolean inRange = false;
        if (minWidth <= width && width <= maxWidth) {
            final int minHeight = ComposeValues.minHeight(constraints);
            final int maxHeight = ComposeValues.maxHeight(constraints);
            final int height = (int) size;
            if (minHeight <= height && height <= maxHeight) {
                inRange = true;
            }
        }
        return inRange;
    }

    /**
     * Collections.singletonList accepts null, so a null element gives an immutable one-element
     * list holding null, unlike singletonOrEmptyList.
     */
    public static final List singletonListOf(final Object element) {
        final List singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * No elements give the shared CollectionsKt.emptyList() rather than a new list.
     */
    public static final List listOfOrEmpty(final Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        List list;
        if (elements.length > 0) {
            // ArraysKt.asList wraps the varargs array as a fixed-size list view, without copying
            // it into a new list.
            list = ArraysKt.asList(elements);
        }
        else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Null gives the shared empty CollectionsKt.emptyList(). Anything else gives an immutable one-element list.
     */
    public static final List singletonOrEmptyList(final Object element) {
        List list;
        if (element != null) {
            list = singletonListOf(element);
        }
        else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Always returns a new mutable ArrayList, even for no elements, so callers may add to it
     * without affecting a shared empty list.
     */
    public static final ArrayList newArrayListOf(final Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        ArrayList list;
        if (elements.length == 0) {
            list = new ArrayList<>();
        } else {
            list = CollectionsKt.arrayListOf(elements);
        }
        return list;
    }

    /**
     * Delegates to Compose's lambda form of offset. The lambda runs during placement, so an offset
     * that changes over time does not need a recomposition.
     */
    public static final Modifier offsetByLambda(final Modifier modifier, final Function1 offset) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(offset, "offset");
        return OffsetKt.offset(modifier, offset);
    }

    /**
     * Shifts every bound by horizontal or vertical, where negative values shrink, and clamps the
     * results at 0. An unbounded max (Integer.MAX_VALUE) stays unbounded. Example: width 10..100
     * with horizontal -20 gives 0..80, and width 0..MAX_VALUE with +16 gives 16..MAX_VALUE. Both
     * ends move by the same amount before clamping, so min never ends above max.
     */
    public static final long offsetConstraints(final int horizontal, final int vertical, final long constraints) {
        int minWidth = ComposeValues.minWidth(constraints) + horizontal;
        if (minWidth < 0) {
            minWidth = 0;
        }
        final int maxWidth = ComposeValues.maxWidth(constraints);
        int newMaxWidth = maxWidth;
        // Adding to MAX_VALUE would wrap to a negative number, so an unbounded max is left
        // untouched.
        if (maxWidth != Integer.MAX_VALUE) {
            newMaxWidth = maxWidth + horizontal;
            if (newMaxWidth < 0) {
                newMaxWidth = 0;
            }
        }
        int minHeight = ComposeValues.minHeight(constraints) + vertical;
        if (minHeight < 0) {
            minHeight = 0;
        }
        final int maxHeight = ComposeValues.maxHeight(constraints);
        int newMaxHeight = maxHeight;
        // This applies the same guard to the height: an unbounded maximum height is not shifted.
        if (maxHeight != Integer.MAX_VALUE) {
            final int shiftedMaxHeight = maxHeight + vertical;
            newMaxHeight = shiftedMaxHeight;
            if (shiftedMaxHeight < 0) {
                newMaxHeight = 0;
            }
        }
        return createConstraints(minWidth, newMaxWidth, minHeight, newMaxHeight);
    }

    /**
     * Bit 0x1 of defaultMask replaces x with 0 and bit 0x2 replaces y with 0. The values are then
     * passed to ComposeValues.offset unchanged. Example: mask 0x3 gives an offset of (0, 0)
     * whatever x and y were passed.
     */
    public static Modifier offsetByDp(final Modifier modifier, float x, float y, final int defaultMask) {
        if ((defaultMask & 0x1) != 0x0) {
            x = 0;
        }
        if ((defaultMask & 0x2) != 0x0) {
            y = 0;
        }
        Intrinsics.checkNotNullParameter(modifier, "$this$offset");
        return ComposeValues.offset(modifier, x, y);
    }

    /**
     * Empty gives the shared CollectionsKt.emptyList(). One element gives a new immutable singleton. Larger lists are
     * returned as the same object.
     */
    public static final List singleOrEmptyList(final List list) {
        final int size = list.size();
        if (size == 0) {
            return CollectionsKt.emptyList();
        }
        if (size != 1) {
            return list;
        }
        return singletonListOf(list.get(0));
    }

    public static final Modifier overscrollModifier(final Modifier modifier, final OverscrollEffect overscrollEffect) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(overscrollEffect, "overscrollEffect");
        // The effect's modifier is chained after the receiver, so it applies inside any modifiers
        // already on the chain.
        return modifier.then(overscrollEffect.getEffectModifier());
    }

    /**
     * Mask bits choose defaults: 0x4 gives Center alignment, 0x8 gives Inside scaling, 0x10 gives
     * alpha 1 and 0x20 gives no color filter. sizeToIntrinsics has no argument of its own and is
     * true only when bit 0x2 is set. Bit 0x1 is not read. Example: mask 0x3C keeps only modifier
     * and painter from the arguments.
     */
    public static Modifier paintModifier(final Modifier modifier, final Painter painter, final Alignment alignment, final ContentScale contentScale, final float alpha, final ColorFilter colorFilter, final int defaultMask) {
        final boolean sizeToIntrinsics = (defaultMask & 0x2) != 0x0;
        final Alignment resolvedAlignment = (defaultMask & 0x4) != 0x0 ? Alignment.Companion.getCenter() : alignment;
        final ContentScale resolvedContentScale = (defaultMask & 0x8) != 0x0 ? ContentScale.Companion.getInside() : contentScale;
        final float resolvedAlpha = (defaultMask & 0x10) != 0x0 ? 1.0f : alpha;
        final ColorFilter resolvedColorFilter = (defaultMask & 0x20) != 0x0 ? null : colorFilter;
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(painter, "painter");
        Intrinsics.checkNotNullParameter(resolvedAlignment, "alignment");
        Intrinsics.checkNotNullParameter(resolvedContentScale, "contentScale");
        return PainterModifierKt.paint(modifier, painter, sizeToIntrinsics, resolvedAlignment, resolvedContentScale, resolvedAlpha, resolvedColorFilter);
    }

    /**
     * The result is the position of the layout's origin, its top-left corner, in root coordinates,
     * packed as an Offset.
     */
    public static final long getCenterOffset(final LayoutCoordinates coordinates) {
        Intrinsics.checkNotNullParameter(coordinates, "<this>");
        // localToRoot(Offset.Zero).
        return LayoutCoordinatesKt.positionInRoot(coordinates);
    }

    // Reads the 33-bit PCR base (90 kHz units) from the adaptation field of the packet at the given position.
    public static long readTimestampUs(final int position, final int pid, final ParsableByteArray reader) {
        reader.setPosition(position);
        // The 4-byte packet header plus the adaptation-field length byte must be present before
        // anything is read.
        if (reader.bytesLeft() < 5) {
            // The rejection value equals Long.MIN_VALUE + 1. Every rejected packet returns it, so
            // callers can tell it apart from a real clock value.
            return -9223372036854775807L;
        }
        final int header = reader.readInt();
        // Bit 0x800000 of the big-endian header is the transport error indicator, and a flagged
        // packet is not trusted.
        if ((0x800000 & header) != 0x0) {
            return -9223372036854775807L;
        }
        // The 13 PID bits sit at bits 8..20 of the header, and a packet from any other stream is
        // rejected.
        if ((0x1FFF00 & header) >> 8 != pid) {
            return -9223372036854775807L;
        }
        // Bit 0x20 is the adaptation-field flag. Without an adaptation field there is no clock to
        // read.
        if ((header & 0x20) == 0x0) {
            return -9223372036854775807L;
        }
        // The tests run left to right with reads in between: the length byte must be at least 7 to
        // hold the flags byte and the 6-byte clock, and the flags byte must have 0x10 set. A test
        // that fails early leaves the reader partway into the packet.
        if (reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 && (reader.readUnsignedByte() & 0x10) == 0x10) {
            final byte[] bytes = new byte[6];
            reader.readBytes(bytes, 0, 6);
            // The 33-bit base spans bytes 0..3 plus the top bit of byte 4. Example: bytes 00 00 00
            // 01 80 give (1 << 1) | 1 = 3.
            final long highBits = (bytes[0] & 0xFFL) << 25 | (bytes[1] & 0xFFL) << 17 | (bytes[2] & 0xFFL) << 9;
            return (bytes[3] & 0xFFL) << 1 | highBits | (bytes[4] & 0xFFL) >> 7;
        }
        else {
            return -9223372036854775807L;
        }
    }

    /**
     * Creates a Float Animatable with a visibility threshold of 0.01, so an animation counts as
     * settled once it is within 0.01 of its target. The label "Animatable" identifies it in
     * tooling. The spring itself comes from Animatable's default animation spec.
     */
    public static Animatable createSpringAnimation(final float initialValue) {
        return new Animatable(initialValue, VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), 0.01f, "Animatable");
    }

    /**
     * Always throws ArithmeticException and never returns normally.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Values 0 to 2 give CLAMP, REPEAT and MIRROR. Value 3 uses Shader.TileMode.DECAL only on API 31 and
     * above. Below API 31, and for any other value, the result is CLAMP.
     */
    public static final Shader.TileMode toTileMode(final int tileMode) {
        return ((tileMode == 0) ? Shader.TileMode.CLAMP : ((tileMode == 1) ? Shader.TileMode.REPEAT : ((tileMode == 2) ? Shader.TileMode.MIRROR : (((tileMode == 3) && Build.VERSION.SDK_INT >= 31) ? Shader.TileMode.DECAL : Shader.TileMode.CLAMP))));
    }

    /**
     * Reports the whole text as the changed region for an input method. A partialStartOffset of -1
     * tells Android that the entire text changed, and partialEndOffset is the text length. The
     * selection bounds come from ComposeValues' selectionMin and selectionMax. A flags value of 1
     * is ExtractedText.FLAG_SINGLE_LINE, set only when the text holds no newline.
     */
    public static final ExtractedText toExtractedText(final TextFieldValue textFieldValue) {
        Intrinsics.checkNotNullParameter(textFieldValue, "<this>");
        final ExtractedText extractedText = new ExtractedText();
        final String text = textFieldValue.getText();
        extractedText.text = text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = text.length();
        extractedText.partialStartOffset = -1;
        extractedText.selectionStart = ComposeValues.selectionMin(textFieldValue);
        extractedText.selectionEnd = ComposeValues.selectionMax(textFieldValue);
        final boolean contains = StringsKt.contains(textFieldValue.getText(), '\n', false);
        int flags;
        if (contains) {
            flags = 0;
        }
        else {
            flags = 1;
        }
        extractedText.flags = flags;
        return extractedText;
    }

    /**
     * Validates the bounds before packing them. Each max must be at least its min, and both mins
     * must be non-negative. The checks run width first, so (5, 3, -1, 0) fails on the width
     * message. An unbounded max of Integer.MAX_VALUE passes every check.
     */
    public static final long createConstraints(final int minWidth, final int maxWidth, final int minHeight, final int maxHeight) {
        if (!(maxWidth >= minWidth)) {
            final String message = "maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ")";
            throw new IllegalArgumentException(message.toString());
        }
        if (!(maxHeight >= minHeight)) {
            final String message = "maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ")";
            throw new IllegalArgumentException(message.toString());
        }
        if (!(minWidth >= 0 && minHeight >= 0)) {
            final String message = "minWidth(" + minWidth + ") and minHeight(" + minHeight + ") must be >= 0";
            throw new IllegalArgumentException(message.toString());
        }
        return ConstraintsKt.createConstraints(minWidth, maxWidth, minHeight, maxHeight);
    }

    /**
     * Copies the four sides from the AndroidX Insets into mutableInsets in place. Nothing is
     * returned, so the caller reads the updated receiver.
     */
    public static final void applyPaddingValues(final MutableInsets mutableInsets, final androidx.core.graphics.Insets insets) {
        Intrinsics.checkNotNullParameter(mutableInsets, "<this>");
        final int left = insets.left;
        mutableInsets.setLeft(left);
        final int top = insets.top;
        mutableInsets.setTop(top);
        final int right = insets.right;
        mutableInsets.setRight(right);
        final int bottom = insets.bottom;
        mutableInsets.setBottom(bottom);
    }

    /**
     * Mins are always 0. Bit 0x2 makes maxWidth unbounded (Integer.MAX_VALUE) and bit 0x8 does the
     * same for maxHeight; bits 0x1 and 0x4 are not read. Example: mask 0xA gives 0..MAX_VALUE on
     * both axes. A negative max still reaches createConstraints and throws there.
     */
    public static long createDefaultConstraints(int maxWidth, int maxHeight, final int defaultMask) {
        if ((defaultMask & 0x2) != 0x0) {
            maxWidth = Integer.MAX_VALUE;
        }
        if ((defaultMask & 0x8) != 0x0) {
            maxHeight = Integer.MAX_VALUE;
        }
        return createConstraints(0, maxWidth, 0, maxHeight);
    }

    /**
     * Reads the reference once and hands that value to callback. A null value means no call at
     * all, and a value set concurrently after the read is not the one called. RemoteException and
     * NullPointerException from the callback are logged as warnings and swallowed; any other
     * exception propagates to the caller.
     */
    public static void invokeListenerSafely(final AtomicReference reference, final java.util.function.Consumer<Object> callback) {
        final Object value = reference.get();
        if (value == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            callback.accept(value);
        }
        catch (final RemoteException ex) {
            android.util.Log.w("SharedUtils", "#007 Could not call remote method.", ex);
        }
        catch (final NullPointerException ex) {
            android.util.Log.w("SharedUtils", "NullPointerException occurs when invoking a method from a delegating listener.", ex);
        }
    }

    // Reads the 33-bit PCR base (90 kHz units) from the adaptation field of the packet at the given position.
    public static long readTimestampFromStream(final ParsableByteArray reader, final int position, final int pid) {
        reader.setPosition(position);
        if (reader.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        final int header = reader.readInt();
        if ((0x800000 & header) != 0x0) {
            return -9223372036854775807L;
        }
        // This applies the same PID test as readTimestampUs, with the mask applied after the
        // shift.
        if ((header >> 8 & 0x1FFF) != pid) {
            return -9223372036854775807L;
        }
        // The adaptation-field flag, the length of at least 7, the remaining bytes and the clock
        // flag 0x10 are tested in one chain that reads the reader as it goes. A short packet fails
        // before the six clock bytes are read.
        if ((header & 0x20) != 0x0 && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 && (reader.readUnsignedByte() & 0x10) == 0x10) {
            final byte[] bytes = new byte[6];
            reader.readBytes(bytes, 0, 6);
            final byte first = bytes[0];
            final byte second = bytes[1];
            final byte third = bytes[2];
            final long fourth = bytes[3] & 0xFFL;
            // fourth + fourth equals fourth << 1. The five pieces occupy separate bits, so the
            // order of the ORs does not change the result.
            return (second & 0xFFL) << 17 | (first & 0xFFL) << 25 | (third & 0xFFL) << 9 | fourth + fourth | (bytes[4] & 0xFFL) >> 7;
        }
        return -9223372036854775807L;
    }

    /**
     * Returns the vector's angle in degrees, within -180..180. atan2 takes the arguments in (x, y)
     * order and the sign is then flipped, so +y gives 0, +x gives -90 and -x gives 90. The zero
     * vector returns 0 without calling atan2.
     */
    public static final float angleOfOffset(final long offset) {
        if (GeometryUtils.x(offset) != 0.0f || GeometryUtils.y(offset) != 0.0f) {
            return -(float) Math.atan2(GeometryUtils.x(offset), GeometryUtils.y(offset)) * 180.0f / 3.1415927f;
        }
        return 0.0f;
    }

    // Compares every byte so the running time does not depend on where the arrays differ.
    public static final boolean constantTimeEquals(final byte[] array, final byte[] array2) {
        // A null array or a length mismatch returns false at once, so only equal-length arrays run
        // the loop. Two empty arrays compare equal.
        if (array == null || array2 == null || array.length != array2.length) {
            return false;
        }
        int difference = 0;
        for (int i = 0; i < array.length; ++i) {
            // OR-ing the XOR of each byte pair keeps any differing bit set, so one mismatch
            // anywhere leaves difference non-zero.
            difference |= (array[i] ^ array2[i]);
        }
        return difference == 0;
    }

    /**
     * Replaces {tag}...{/tag} pairs with their inner text styled from transformation, working left
     * to right by recursing on the text after each closing tag. Text without either marker comes
     * back as the same object. A lone marker, or a close that comes before the open, throws
     * IllegalArgumentException. The inner text is read with getText(), so any spans it carried are
     * dropped, while the prefix keeps its spans through subSequence.
     */
    public static final AnnotatedString applyTagSpans(final AnnotatedString annotatedString, final String tag, final StringTransformation transformation) {
        Intrinsics.checkNotNullParameter(annotatedString, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(transformation, "transformation");
        final String openTag = "{" + tag + "}";
        final String closeTag = "{/" + tag + "}";
        final int openIndex = StringsKt.indexOf(annotatedString, openTag, 0, false);
        final int closeIndex = StringsKt.indexOf(annotatedString, closeTag, 0, false);
        if (openIndex == -1 && closeIndex == -1) {
            return annotatedString;
        }
        if (!(closeIndex != -1 && openIndex != -1)) {
            throw new IllegalArgumentException(("Malformed string: " + annotatedString).toString());
        }
        if (!(closeIndex >= openIndex)) {
            throw new IllegalArgumentException(("Malformed string: " + annotatedString).toString());
        }
        final AnnotatedString.Builder builder = new AnnotatedString.Builder();
        builder.append(annotatedString.subSequence(0, openIndex));
        // The style is layered in a fixed order: underline, bold, italic, then an optional color.
        // Each step applies only when transformation asks for it.
        final SpanStyle baseStyle = ComposeValues.spanStyle();
        final SpanStyle underlinedStyle = transformation.getUnderline() ? ComposeValues.withUnderline(baseStyle) : baseStyle;
        final SpanStyle boldStyle = transformation.getBold() ? ComposeValues.withBold(underlinedStyle) : underlinedStyle;
        final SpanStyle italicStyle = transformation.getItalic() ? ComposeValues.withItalic(boldStyle) : boldStyle;
        final Long color = ComposeValues.colorOf(transformation);
        final SpanStyle style = color != null ? ComposeValues.withColor(italicStyle, color) : italicStyle;
        final int styleIndex = builder.pushStyle(style);
        // pop(styleIndex) sits in finally so the pushed style is closed even if appending the inner
        // text throws.
        try {
            final String innerText = annotatedString.subSequence(openTag.length() + openIndex, closeIndex).getText();
            Intrinsics.checkNotNullParameter(innerText, "text");
            builder.append(innerText);
        }
        finally {
            builder.pop(styleIndex);
        }
        if (transformation.getOnClick() != null) {
            // The builder now holds the prefix (openIndex characters) plus the inner text, so the
            // annotation covers openIndex to closeIndex - openTag.length. Example: "Read
            // {b}terms{/b}" gives openIndex 5 and closeIndex 13, so "terms" is marked at 5..10.
            // The tag serves as both the annotation tag and its item.
            final int annotationEnd = closeIndex - openTag.length();
            builder.addStringAnnotation(tag, tag, openIndex, annotationEnd);
        }
        // The recursion stops once the remaining text has neither marker, because that call
        // returns its input unchanged.
        builder.append(applyTagSpans(annotatedString.subSequence(closeTag.length() + closeIndex, annotatedString.length()), tag, transformation));
        return builder.toAnnotatedString();
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG, and the name comparison is case-sensitive. On other
     * events it returns false without reading the name.
     */
    public static boolean isStartTagNamed(final XmlPullParser xmlPullParser, final String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
    }

    /**
     * Scans the attributes in order and returns the value of the first one whose name equals name
     * exactly. Returns null when none matches or the element has no attributes.
     */
    public static String getAttributeValueByName(final XmlPullParser xmlPullParser, final String name) {
        for (int attributeCount = xmlPullParser.getAttributeCount(), i = 0; i < attributeCount; ++i) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Always returns a new mutable ArrayList; no elements give an empty one rather than a shared
     * list.
     */
    public static final ArrayList listOfVarargs(final Object... elements) {
        ArrayList list;
        if (elements.length == 0) {
            list = new ArrayList<>();
        } else {
            list = CollectionsKt.arrayListOf(elements);
        }
        return list;
    }

    /**
     * Mask bits 0x1, 0x2 and 0x4 default replay to 0, extraBufferCapacity to 0 and
     * onBufferOverflow to SUSPEND. Negative sizes are rejected. A drop strategy is also rejected
     * when there is no buffer at all, because with zero capacity there is nothing to drop. The
     * result is the library's SharedFlowImpl, built directly.
     */
    public static MutableSharedFlow createSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow, final int defaultMask) {
        final BufferOverflow suspend = BufferOverflow.SUSPEND;
        if ((defaultMask & 0x1) != 0x0) {
            replay = 0;
        }
        if ((defaultMask & 0x2) != 0x0) {
            extraBufferCapacity = 0;
        }
        if ((defaultMask & 0x4) != 0x0) {
            onBufferOverflow = suspend;
        }
        if (!(replay >= 0)) {
            final String message = "replay cannot be negative, but was " + replay;
            throw new IllegalArgumentException(message.toString());
        }
        if (!(extraBufferCapacity >= 0)) {
            final String message = "extraBufferCapacity cannot be negative, but was " + extraBufferCapacity;
            throw new IllegalArgumentException(message.toString());
        }
        if (!(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == suspend)) {
            final String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " + onBufferOverflow;
            throw new IllegalArgumentException(message.toString());
        }
        final int totalCapacity = extraBufferCapacity + replay;
        // If replay + extra overflows to a negative number, capacity is pinned to
        // Integer.MAX_VALUE. Example: replay 1 with extra Integer.MAX_VALUE.
        final int bufferCapacity = totalCapacity < 0 ? Integer.MAX_VALUE : totalCapacity;
        return new kotlinx.coroutines.flow.SharedFlowImpl(replay, bufferCapacity, onBufferOverflow);
    }

    public static final void xorBuffers(final ByteBuffer output, final ByteBuffer first, final ByteBuffer second, final int length) {
        // Every bound is checked before any byte moves, so a rejected call leaves all three buffer
        // positions untouched. On success each position advances by length, and a length of 0
        // writes nothing.
        if (length >= 0 && first.remaining() >= length && second.remaining() >= length && output.remaining() >= length) {
            for (int i = 0; i < length; ++i) {
                output.put((byte) (first.get() ^ second.get()));
            }
            return;
        }
        throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }

    /**
     * Applies the sRGB encoding curve to a linear value: a straight 12.92 slope up to 0.0031308,
     * and above it 1.055 * v^(1/2.4) - 0.055. Example: 0.5 gives about 0.735 and 0.001 gives
     * 0.01292.
     */
    public static float linearToSrgb(final float value) {
        float encoded;
        if (value <= 0.0031308f) {
            encoded = value * 12.92f;
        }
        else {
            encoded = (float) (Math.pow(value, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
        }
        return encoded;
    }

    /**
     * Inverse of linearToSrgb: values up to 0.04045 are divided by 12.92, and larger ones are
     * raised to the power 2.4 after offsetting. Example: 0.5 gives ((0.555) / 1.055)^2.4, about
     * 0.214, and 0.04 gives about 0.0031.
     */
    public static float srgbToLinear(final float value) {
        float linear;
        if (value <= 0.04045f) {
            linear = value / 12.92f;
        }
        else {
            linear = (float) Math.pow((value + 0.055f) / 1.055f, 2.4000000953674316);
        }
        return linear;
    }

    /**
     * Draws a Lottie composition at the progress that the progress lambda returns. Mask bits fill
     * defaults first: 0x4 modifier, 0x8 outlineMasks false, 0x10 mergePaths false, 0x20
     * applyContentScale false, 0x40 iterations 1, 0x80 applyOpacityToLayers false, 0x100 no
     * dynamic properties, 0x200 Center alignment, 0x400 Fit scale and 0x800 clipToBounds true.
     * Example: mask 0xFFC takes only composition and progress from the caller.
     */
    public static final void LottieProgressComposable(final LottieComposition composition, final Function0 progress, final Modifier modifier, boolean outlineMasks, boolean mergePaths, boolean applyContentScale, int iterations, boolean applyOpacityToLayers, final LottieDynamicProperties dynamicProperties, final Alignment alignment, final ContentScale contentScale, boolean clipToBounds, final Composer composer, final int changed, final int changedExtra, final int defaultMask) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        // The group key must stay the same on every call so the runtime can match this call's
        // restart scope across recompositions.
        final Composer startRestartGroup = composer.startRestartGroup(185150517);
        Modifier resolvedModifier;
        if ((defaultMask & 0x4) != 0x0) {
            resolvedModifier = Modifier.Companion;
        }
        else {
            resolvedModifier = modifier;
        }
        if ((defaultMask & 0x8) != 0x0) {
            outlineMasks = false;
        }
        if ((defaultMask & 0x10) != 0x0) {
            mergePaths = false;
        }
        if ((defaultMask & 0x20) != 0x0) {
            applyContentScale = false;
        }
        if ((defaultMask & 0x40) != 0x0) {
            iterations = 1;
        }
        if ((defaultMask & 0x80) != 0x0) {
            applyOpacityToLayers = false;
        }
        LottieDynamicProperties resolvedDynamicProperties;
        if ((defaultMask & 0x100) != 0x0) {
            resolvedDynamicProperties = null;
        }
        else {
            resolvedDynamicProperties = dynamicProperties;
        }
        Alignment resolvedAlignment;
        if ((defaultMask & 0x200) != 0x0) {
            resolvedAlignment = Alignment.Companion.getCenter();
        }
        else {
            resolvedAlignment = alignment;
        }
        ContentScale resolvedContentScale;
        if ((defaultMask & 0x400) != 0x0) {
            resolvedContentScale = ContentScale.Companion.getFit();
        }
        else {
            resolvedContentScale = contentScale;
        }
        if ((defaultMask & 0x800) != 0x0) {
            clipToBounds = true;
        }
        // lottie-compose's own drawing and restart lambdas are package-private, so the animation
        // is drawn through its public LottieAnimation. It remembers the drawable and the Matrix,
        // sizes a Canvas to the composition bounds divided by the dp scale, and without a
        // composition (or with a zero duration) lays out the modifier alone. applyContentScale
        // and iterations have no counterpart there.
        LottieAnimationKt.LottieAnimation(composition, progress, resolvedModifier, outlineMasks, applyOpacityToLayers, true, mergePaths, com.airbnb.lottie.RenderMode.AUTOMATIC, false, resolvedDynamicProperties, resolvedAlignment, resolvedContentScale, clipToBounds, false, null, com.airbnb.lottie.AsyncUpdates.AUTOMATIC, false, startRestartGroup, 0, 0, 0);
        // A null scope means the runtime will never restart this group on its own, so no restart
        // lambda is needed.
        final androidx.compose.runtime.ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier restartModifier = resolvedModifier;
            final boolean restartOutlineMasks = outlineMasks;
            final boolean restartMergePaths = mergePaths;
            final boolean restartApplyContentScale = applyContentScale;
            final int restartIterations = iterations;
            final boolean restartApplyOpacityToLayers = applyOpacityToLayers;
            final LottieDynamicProperties restartDynamicProperties = resolvedDynamicProperties;
            final Alignment restartAlignment = resolvedAlignment;
            final ContentScale restartContentScale = resolvedContentScale;
            final boolean restartClipToBounds = clipToBounds;
            // When only this scope recomposes, the runtime reruns the function with the already
            // resolved values and the same mask. OR-ing 1 into changed sets the bit Compose uses
            // to force the rerun.
            endRestartGroup.updateScope((restartComposer, ignored) -> {
                LottieProgressComposable(composition, progress, restartModifier, restartOutlineMasks, restartMergePaths, restartApplyContentScale, restartIterations, restartApplyOpacityToLayers, restartDynamicProperties, restartAlignment, restartContentScale, restartClipToBounds, restartComposer, changed | 1, changedExtra, defaultMask);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Maps a zero-based ordinal to the value one above it within 1..6, for example 0 to 1 and 5 to
     * 6. Any ordinal outside 0..5 falls back to 1.
     */
    public static int ordinalToValue(final int ordinal) {
        final int[] values = {1, 2, 3, 4, 5, 6};
        for (int index = 0; index < 6; index++) {
            final int value = values[index];
            final int valueOrdinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (valueOrdinal == ordinal) {
                return value;
            }
        }
        return 1;
    }

    /**
     * The second argument is read as a size: right is x + width and bottom is y + height. Example:
     * offset (10, 20) with size 30 x 40 gives Rect(10, 20, 40, 60).
     */
    public static final Rect rectFromPoints(final long offset, final long size) {
        final float left = GeometryUtils.x(offset);
        final float top = GeometryUtils.y(offset);
        final float offsetX = GeometryUtils.x(offset);
        final float right = SizeUtils.width(size) + offsetX;
        final float offsetY = GeometryUtils.y(offset);
        final float bottom = SizeUtils.height(size) + offsetY;
        return new Rect(left, top, right, bottom);
    }

    /**
     * Places the view so its top-left corner sits at the node's origin in root coordinates,
     * rounded to whole pixels, and keeps the view's measured size. The view must already be
     * measured, or it is laid out with zero width and height.
     */
    public static final void layoutAtNodePosition(final androidx.compose.ui.viewinterop.AndroidViewHolder view, final androidx.compose.ui.node.LayoutNode node) {
        final long position = getCenterOffset(node.getCoordinates());
        final int left = kotlin.math.MathKt.roundToInt(GeometryUtils.x(position));
        final int top = kotlin.math.MathKt.roundToInt(GeometryUtils.y(position));
        view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
    }

    // Validates the frame header at the reader's position against the stream info and checks the header checksum.
    public static boolean checkFrameHeader(final ParsableByteArray reader, final FlacStreamMetadata streamInfo, final int frameStartMarker, final FlacFrameReader.SampleNumberHolder sampleNumberHolder) {
        // The header start is saved so that the CRC-8 covers every header byte, including the
        // coded number and any extra size or rate bytes read later.
        int position = reader.getPosition();
        final long header = reader.readUnsignedInt();
        // The top 16 bits hold the 14-bit sync code, a reserved bit and the blocking-strategy bit.
        // The caller's marker therefore also fixes the blocking mode, with its lowest bit meaning
        // variable block size.
        final long markerAndBlocking = header >>> 16;
        if (markerAndBlocking != frameStartMarker) {
            return false;
        }
        final boolean variableBlockSize = (markerAndBlocking & 1L) == 1L;
        // The second 16 bits hold, from the top: block-size code, sample-rate code, channel
        // assignment, sample-size code and a reserved bit.
        final int blockSizeCode = (int) (header >> 12 & 0xFL);
        final int sampleRateCode = (int) (header >> 8 & 0xFL);
        final int channelCode = (int) (0xFL & header >> 4);
        final int bitsPerSampleCode = (int) (header >> 1 & 7L);
        // Channel codes 0..7 mean code + 1 independent channels. Codes 8..10 are stereo
        // decorrelation modes that require exactly 2 channels, and higher codes fail. A
        // sample-size code of 0 defers to stream info. The reserved bit must be 0.
        if ((channelCode <= 7 ? channelCode == streamInfo.channels - 1 : channelCode <= 10 && streamInfo.channels == 2) && (bitsPerSampleCode == 0 || bitsPerSampleCode == streamInfo.bitsPerSampleLookupKey) && (header & 1L) != 1L) {
            long number = 0L;
            boolean numberRead;
            try {
                number = reader.readUtf8EncodedLong();
                numberRead = true;
            } catch (final NumberFormatException ex) {
                numberRead = false;
            }
            if (numberRead) {
                // Fixed blocking codes a frame number, which is turned into the first sample by
                // multiplying by the block size. Example: frame 10 with 4096-sample blocks gives
                // sample 40960. The holder is written even if later checks reject the header.
                sampleNumberHolder.sampleNumber = !variableBlockSize ? number * streamInfo.maxBlockSizeSamples : number;
                final int blockSize = computeFrameSize(blockSizeCode, reader);
                // -1 covers the reserved block-size code. A block larger than the stream's maximum
                // is also rejected.
                if (blockSize != -1 && blockSize <= streamInfo.maxBlockSizeSamples) {
                    final int sampleRate = streamInfo.sampleRate;
                    // Rate code 0 defers to stream info, and codes 1..11 must match the stream's
                    // lookup key. Code 12 reads kHz from one byte, code 13 reads Hz from two bytes
                    // and code 14 reads tens of Hz, so 4410 gives 44100. Code 15 fails.
                    if (sampleRateCode != 0) {
                        if (sampleRateCode <= 11) {
                            if (sampleRateCode != streamInfo.sampleRateLookupKey) {
                                return false;
                            }
                        } else if (sampleRateCode == 12) {
                            if (reader.readUnsignedByte() * 1000 != sampleRate) {
                                return false;
                            }
                        } else {
                            if (sampleRateCode > 14) {
                                return false;
                            }
                            final int rateValue = reader.readUnsignedShort();
                            if ((sampleRateCode == 14 ? rateValue * 10 : rateValue) != sampleRate) {
                                return false;
                            }
                        }
                    }
                    // The header's CRC-8 byte comes last. The checksum runs over every header byte
                    // before it, fed one byte at a time with the running value, and the reader
                    // ends just past the CRC byte.
                    final int expectedChecksum = reader.readUnsignedByte();
                    final int end = reader.getPosition();
                    final byte[] data = reader.getData();
                    final int checksumPosition = end - 1;
                    int checksum = 0;
                    for (; position < checksumPosition; position++) {
                        checksum = Util.crc8(data, position, position + 1, checksum);
                    }
                    if (expectedChecksum == checksum) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static final Rect boundsInParent(final LayoutCoordinates node) {
        Intrinsics.checkNotNullParameter(node, "<this>");
        final LayoutCoordinates parent = node.getParentLayoutCoordinates();
        if (parent != null) {
            // clipBounds is true, so any part of the node outside its parent is cut off the
            // returned box.
            return parent.localBoundingBoxOf(node, true);
        }
        // Without a parent, the bounds are the node's own size, at the origin.
        final long size = ComposeValues.size(node);
        // The upper 32 bits of the packed size give the width and the lower 32 bits the height.
        return new Rect(0.0f, 0.0f, (int) (size >> 32), (int) size);
    }

    public static final Rect boundsInRoot(final LayoutCoordinates coordinates) {
        Intrinsics.checkNotNullParameter(coordinates, "<this>");
        // The bounding box is measured in the root's coordinates and clipped at every level
        // between the node and the root.
        return findRootNode(coordinates).localBoundingBoxOf(coordinates, true);
    }

    /**
     * Returns a new array holding the XOR of the two arrays byte by byte. Arrays of unequal length
     * throw before any work is done.
     */
    public static final byte[] xorArrays(final byte[] first, final byte[] second) {
        final int length = first.length;
        if (length != second.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(0, 0, length, first, second);
    }

    public static final byte[] xorRange(final int firstOffset, final int secondOffset, final int length, final byte[] first, final byte[] second) {
        // The test is written as length subtracted from the array length so that offset + length
        // cannot overflow. Example: a 10-byte first array with offset 4 accepts length 6 but
        // rejects length 7.
        if (first.length - length < firstOffset || second.length - length < secondOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        final byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (first[i + firstOffset] ^ second[i + secondOffset]);
        }
        return result;
    }

    public static final kotlin.collections.builders.ListBuilder finishListBuild(final kotlin.collections.builders.ListBuilder builder) {
        // ListBuilder's mutability check and read-only flag are private; build() runs both.
        builder.build();
        // Returns the same builder object, now read-only, rather than a copy.
        return builder;
    }

    /**
     * Only changes with both d and g set are counted. useCurrent picks c, otherwise f. The
     * positions are summed and divided by the count. With no such change the result is Offset.Unspecified.
     */
    public static final long calculateCentroid(final PointerEvent event, final boolean useCurrent) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        long sum = GeometryUtils.ZERO;
        final List<PointerInputChange> changes = event.getChanges();
        final int size = changes.size();
        int count = 0;
        // Only pointers that were down both before and now count, so a finger that just landed or
        // just lifted does not move the centroid. Example: pointers at (0, 0) and (10, 20) sum to
        // (10, 20) with a count of 2, giving (5, 10).
        for (int index = 0; index < size; index++) {
            final PointerInputChange change = changes.get(index);
            if (change.getPressed() && change.getPreviousPressed()) {
                sum = GeometryUtils.plus(sum, useCurrent ? ComposeValues.position(change) : ComposeValues.previousPosition(change));
                count++;
            }
        }
        long centroid;
        if (count == 0) {
            // Unspecified tells callers that no pointer qualified, and each gesture helper below
            // checks for it before doing any arithmetic with the result.
            centroid = GeometryUtils.UNSPECIFIED;
        } else {
            final float divisor = count;
            centroid = GeometryUtils.offset(GeometryUtils.x(sum) / divisor, GeometryUtils.y(sum) / divisor);
        }
        return centroid;
    }

    /**
     * Returns the mean distance of the qualifying pointers from their centroid, using current or
     * previous positions. Example: pointers at (0, 0) and (6, 8) have centroid (3, 4) and each
     * lies 5 away, giving 5.
     */
    public static final float calculateCentroidSize(final PointerEvent event, final boolean useCurrent) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        final long centroid = calculateCentroid(event, useCurrent);
        final boolean unspecified = GeometryUtils.equals(centroid, GeometryUtils.UNSPECIFIED);
        float distanceSum = 0.0f;
        // Returning before the loop matters because the loop uses the same pointer filter as
        // calculateCentroid, so count would be 0 and the division would give NaN.
        if (unspecified) {
            return 0.0f;
        }
        final List<PointerInputChange> changes = event.getChanges();
        final int size = changes.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            final PointerInputChange change = changes.get(index);
            if (change.getPressed() && change.getPreviousPressed()) {
                distanceSum = GeometryUtils.distance(GeometryUtils.minus(useCurrent ? ComposeValues.position(change) : ComposeValues.previousPosition(change), centroid)) + distanceSum;
                count++;
            }
        }
        return distanceSum / count;
    }

    /**
     * Gives the pan for this event: the current centroid minus the previous one, both over the
     * same pointer set. A pointer landing or lifting therefore causes no jump. With no qualifying
     * pointer the result is zero.
     */
    public static final long computeCentroidDelta(final PointerEvent event) {
        final long currentCentroid = calculateCentroid(event, true);
        if (GeometryUtils.equals(currentCentroid, GeometryUtils.UNSPECIFIED)) {
            return GeometryUtils.ZERO;
        }
        return GeometryUtils.minus(currentCentroid, calculateCentroid(event, false));
    }

    /**
     * Returns the rotation in degrees between the previous and current positions, averaged over
     * the pointers held in both and weighted by their distance from the centroid. Fewer than two
     * such pointers give 0, because a single point has no rotation about its own centroid.
     */
    public static final float computeAverageAngle(final PointerEvent event) {
        final List<PointerInputChange> changes = event.getChanges();
        final int size = changes.size();
        int pressedCount = 0;
        for (int index = 0; index < size; index++) {
            final PointerInputChange change = changes.get(index);
            pressedCount += change.getPreviousPressed() && change.getPressed() ? 1 : 0;
        }
        if (pressedCount < 2) {
            return 0.0f;
        }
        final long currentCentroid = calculateCentroid(event, true);
        final long previousCentroid = calculateCentroid(event, false);
        final List<PointerInputChange> pointerChanges = event.getChanges();
        final int pointerCount = pointerChanges.size();
        float weightSum = 0.0f;
        float weightedRotation = 0.0f;
        for (int index = 0; index < pointerCount; index++) {
            final PointerInputChange change = pointerChanges.get(index);
            if (change.getPressed() && change.getPreviousPressed()) {
                final long currentPosition = ComposeValues.position(change);
                final long previousOffset = GeometryUtils.minus(ComposeValues.previousPosition(change), previousCentroid);
                final long currentOffset = GeometryUtils.minus(currentPosition, currentCentroid);
                final float previousAngle = angleOfOffset(previousOffset);
                float angleDelta = angleOfOffset(currentOffset) - previousAngle;
                // Weight is the distance of the two offsets combined, halved, so pointers far from the
                // centroid count more.
                final float weight = GeometryUtils.distance(GeometryUtils.plus(currentOffset, previousOffset)) / 2.0f;
                // Differences are wrapped into -180..180 so that crossing the ±180 seam is not
                // read as a near-full turn. Example: a previous angle of 170 and a current angle
                // of -170 give -340, which wraps to 20.
                if (angleDelta > 180.0f) {
                    angleDelta -= 360.0f;
                } else if (angleDelta < -180.0f) {
                    angleDelta += 360.0f;
                }
                weightedRotation += angleDelta * weight;
                weightSum += weight;
            }
        }
        // When every pointer sits on the centroid, the weights are all zero and the result is 0
        // rather than NaN.
        return weightSum != 0.0f ? weightedRotation / weightSum : 0.0f;
    }

    /**
     * Gives the zoom factor: the current pointer spread divided by the previous one. Example: a
     * spread growing from 5 to 10 gives 2. A spread of 0 on either side, from one pointer or from
     * pointers at the same spot, gives 1.
     */
    public static final float computeScaleRatio(final PointerEvent event) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        final float currentSize = calculateCentroidSize(event, true);
        final float previousSize = calculateCentroidSize(event, false);
        if (currentSize != 0.0f && previousSize != 0.0f) {
            return currentSize / previousSize;
        }
        return 1.0f;
    }

    /**
     * Each side is raised independently to the matching side of minimumValue. Example: insets (0,
     * 24, 0, 0) with minimum (8, 8, 8, 8) give a new (8, 24, 8, 8).
     */
    public static final com.google.accompanist.insets.Insets coerceEachDimensionAtLeast(final com.google.accompanist.insets.Insets insets, final com.google.accompanist.insets.WindowInsets.Type minimumValue) {
        Intrinsics.checkNotNullParameter(minimumValue, "minimumValue");
        com.google.accompanist.insets.Insets unchanged;
        // Returns the same object when every side already meets its minimum. Otherwise each side
        // is raised separately into a new MutableInsets.
        if (insets.getLeft() >= minimumValue.getLeft() && insets.getTop() >= minimumValue.getTop() && insets.getRight() >= minimumValue.getRight()
                && insets.getBottom() >= minimumValue.getBottom()) {
            unchanged = insets;
        } else {
            unchanged = null;
        }
        if (unchanged != null) {
            return unchanged;
        }
        int left = insets.getLeft();
        final int minLeft = minimumValue.getLeft();
        if (left < minLeft) {
            left = minLeft;
        }
        int top = insets.getTop();
        final int minTop = minimumValue.getTop();
        if (top < minTop) {
            top = minTop;
        }
        int right = insets.getRight();
        final int minRight = minimumValue.getRight();
        if (right < minRight) {
            right = minRight;
        }
        int bottom = insets.getBottom();
        final int minBottom = minimumValue.getBottom();
        if (bottom < minBottom) {
            bottom = minBottom;
        }
        return new MutableInsets(left, top, right, bottom);
    }

    /**
     * Compares null-safely: the same reference, including both null, is equal. A null first
     * argument against a non-null second is unequal. Otherwise first.equals(second) decides.
     */
    public static boolean areEqual(final Object first, final Object second) {
        if (first != second) {
            if (first == null) {
                return false;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both accepted setting types give a disabled FeatureFlagValue. Any other subtype throws
     * NoWhenBranchMatchedException.
     */
    @Override
    public FeatureFlagValue create(final app.features.NavigationFeature featureFlag) {
        Intrinsics.checkNotNullParameter(featureFlag, "featureFlag");
        final app.features.FeatureSetting definition = featureFlag.getSetting();
        FeatureFlagValue value;
        if (definition instanceof app.features.FeatureSetting.LocalSetting) {
            value = new FeatureFlagValue(false);
        } else {
            if (!(definition instanceof app.features.FeatureSetting.ForcedValue)) {
                throw new NoWhenBranchMatchedException();
            }
            // ForcedValue holds no state: its forced value is false.
            final boolean enabled = false;
            value = new FeatureFlagValue(enabled);
        }
        return value;
    }

    /**
     * A failed task is logged as an error together with its exception, under the
     * FirebaseCrashlytics tag. The continuation returns null whether or not the task succeeded, so
     * it passes no result on.
     */
    @Override
    public Object then(final Task task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    /**
     * The listener must be a Runnable and runs on the calling thread. Any other type throws
     * ClassCastException.
     */
    @Override
    public void accept(final Object listener) {
        ((Runnable) listener).run();
    }

    @Override
    public Object get() {
        final java.util.Map defaults = app.core.Registry.ENTRIES;
        // The result is the value() of whatever FeatureFlags.SUPPLIER supplies at the time of the
        // call.
        return app.shared.FeatureFlags.SUPPLIER.get().value();
    }

    @Override
    public Request authenticate(final Route call, final Response response) {
        // OkHttp treats a null request as giving up, and the challenge response is returned to the
        // caller as is.
        Intrinsics.checkNotNullParameter(response, "response");
        // Authenticator.NONE: never answers a challenge.
        return null;
    }
}
