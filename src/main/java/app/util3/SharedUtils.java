package app.util3;

import app.ui.a0_2;
import app.ui.a1_2;
import app.ui.h0_2;
import app.ui.h_2;
import app.ui.q_2;

import app.di.t_2;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.ExtractedText;

import androidx.compose.ui.platform.f0_2;
import androidx.lifecycle.ViewModelStoreOwner;

import app.artwork.ArtworkType;
import app.generation.model.AspectRatio;

import app.client.ClientFactory;

import app.features.FeatureFlag;
import app.features.FeatureFlagDefinition;
import app.features.FeatureFlagValue;

import app.sketch2image.SketchToImageState;

import b1.g_2;

import b2.u_2;

import c1.i_2;

import c2.x_2;

import com.dormevan.dawn.ai.R;

import en.da_2;

import lottie.compose.p_2;

import gl.y_2;

import h0.m_2;

import i2.j_2;

import iw.c0_2;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import k0.b2_2;
import k0.l1_2;
import k0.o1_2;

import measurement.internal.k0_2;
import measurement.internal.m0_2;

import kotlin.NoWhenBranchMatchedException;

import o1.f_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import os.l_2;
import os.z_2;

import pv.n_2;

import q1.r;

import text.style.StringTransformation;

import uo.w0_2;

import uv.n0_2;

import w.m2_2;
import w.s_2;

import w1.v_2;

import app.component.en0;
import app.component.q21;
import app.component.s50;
import app.component.se1;
import app.component.vn0;
import app.component.xk2;
import app.component.zk2;
import app.component.zw0;

import wv.w_2;

import x0.k_2;

import z.h1_2;
import z.i1_2;
import z.w1_2;

public class SharedUtils
        implements iw.b_2, k0_2, ClientFactory, en0, pn.a_2 {
    public static final SharedUtils INSTANCE = new SharedUtils();
    public static final SharedUtils SHARED_INSTANCE = new SharedUtils();
    public static final w_2 NO_VALUE = new w_2("NO_VALUE");
    public static final SharedUtils DEFAULT_INSTANCE = new SharedUtils();

    /**
     * Searches a list sorted in the order f0_2.g compares by. A hit returns its index. A miss
     * returns -(insertion point + 1), so a value that belongs at index 2 gives -3, and an empty
     * list gives -1. With duplicates, any of the matching indexes may come back.
     */
    public static int binarySearchList(final ArrayList list, final Comparable comparable) {
        final int size = list.size();
        at.m_2.f(list, "<this>");
        checkSubListBounds(list.size(), 0, size);
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift gives
            // the right midpoint even if the sum passes Integer.MAX_VALUE.
            final int mid = low + high >>> 1;
            final int comparison = f0_2.g((Comparable) list.get(mid), comparable);
            if (comparison < 0) {
                low = mid + 1;
            } else {
                if (comparison <= 0) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    /**
     * Checks run in this order: a reversed range throws IllegalArgumentException before either
     * bound is checked against 0 or size.
     */
    public static final void checkSubListBounds(final int size, final int fromIndex, final int toIndex) {
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        } else if (fromIndex < 0) {
            throw new IndexOutOfBoundsException(ac.a0_2.a("fromIndex (", fromIndex, ") is less than zero."));
        } else if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Lengths are summed first so a single exact-size array is allocated. The check fires before
     * the sum could pass Integer.MAX_VALUE. No arguments give an empty array. A 3-byte and a
     * 5-byte array give 8 bytes, with the second copied at offset 3.
     */
    public static byte[] concatByteArrays(final byte[]... arrays) throws GeneralSecurityException {
        int totalLength = 0;
        for (final byte[] array : arrays) {
            final int length = array.length;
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
            offset += length;
        }
        return result;
    }

    /**
     * Maps a 4-bit block size code to a sample count. 1 gives 192. 2 to 5 double from 576: 576,
     * 1152, 2304, 4608. 8 to 15 give 256 << (code - 8), so 8 is 256 and 15 is 32768. Codes 6 and 7
     * read the count minus one from the reader, which moves the reader forward. 0 and every other
     * code give -1.
     */
    public static int computeFrameSize(final int blockSizeCode, final zw0 reader) {
        switch (blockSizeCode) {
            default: {
                return -1;
            }
            case 6: {
                return reader.m() + 1;
            }
            case 7: {
                return reader.p() + 1;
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
     * Rounds away from zero, then negates: 2.3 gives -3, -2.3 gives 3, and 0 gives 0.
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

    public static final long mergeRangeBounds(final long constraints, final long size) {
        return m_2.b(g_2.p((int) (size >> 32), i2.a_2.j(constraints), i2.a_2.h(constraints)), g_2.p(j_2.c(size), i2.a_2.i(constraints), i2.a_2.g(constraints)));
    }

    public static final long unionIntervals(final long constraints, final long other) {
        return createConstraints(g_2.p(i2.a_2.j(other), i2.a_2.j(constraints), i2.a_2.h(constraints)), g_2.p(i2.a_2.h(other), i2.a_2.j(constraints), i2.a_2.h(constraints)), g_2.p(i2.a_2.i(other), i2.a_2.i(constraints), i2.a_2.g(constraints)), g_2.p(i2.a_2.g(other), i2.a_2.i(constraints), i2.a_2.g(constraints)));
    }

    public static final int coerceHeight(final long constraints, final int height) {
        return g_2.p(height, i2.a_2.i(constraints), i2.a_2.g(constraints));
    }

    public static final int coerceWidth(final long constraints, final int width) {
        return g_2.p(width, i2.a_2.j(constraints), i2.a_2.h(constraints));
    }

    /**
     * Each mask bit set takes that field from state instead of the argument. 0x1 is showTutorial,
     * 0x2 showVideoTutorial, 0x4 imageUrls, 0x8 artworkType, 0x10 aspectRatio, 0x20 paintColor and
     * 0x40 drawingSelected. With 0x1 or 0x2 clear the flag is false, and with 0x8 clear
     * artworkType is null.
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
            urls = state.getImageUrls();
        } else {
            urls = imageUrls;
        }
        final ArtworkType artworkType = (mask & 0x8) != 0x0 ? state.getArtworkType() : null;
        AspectRatio ratio;
        if ((mask & 0x10) != 0x0) {
            ratio = state.getAspectRatio();
        } else {
            ratio = aspectRatio;
        }
        if ((mask & 0x20) != 0x0) {
            paintColor = state.getPaintColor();
        }
        if ((mask & 0x40) != 0x0) {
            drawingSelected = state.getDrawingSelected();
        }
        at.m_2.f(state, "$this$copyState");
        at.m_2.f(urls, "imageUrl");
        at.m_2.f(artworkType, "artworkType");
        at.m_2.f(ratio, "aspectRatio");
        SketchToImageState copy;
        // The copy keeps the subtype of state, Loading or Ready. Any other subtype throws.
        if (state instanceof SketchToImageState.Loading) {
            copy = new SketchToImageState.Loading(urls, artworkType, ratio, paintColor, showTutorial, showVideoTutorial, drawingSelected);
        } else {
            if (!(state instanceof SketchToImageState.Ready)) {
                throw new NoWhenBranchMatchedException();
            }
            copy = new SketchToImageState.Ready(urls, artworkType, ratio, paintColor, showTutorial, showVideoTutorial, drawingSelected);
        }
        return copy;
    }

    public static void drawOutlineBrush(final c1.g_2 drawScope, final h0_2 outline, final q_2 brush, final float alpha) {
        final i_2 fill = i_2.H;
        h_2 path = null;
        at.m_2.f(drawScope, "$this$drawOutline");
        at.m_2.f(outline, "outline");
        at.m_2.f(brush, "brush");
        at.m_2.f(fill, "style");
        if (outline instanceof h0_2.b_2) {
            final z0.d_2 rect = ((h0_2.b_2) outline).a;
            drawScope.w0(brush, GeometryUtils.offset(rect.a, rect.b), SizeUtils.size(rect.c - rect.a, rect.d - rect.b), alpha, fill, null, 3);
        }
        else {
            if (outline instanceof h0_2.c_2) {
                final h0_2.c_2 rounded = (h0_2.c_2) outline;
                // A c_2 outline that carries a path falls through to the path draw below. Only one
                // without a path is drawn as a rounded rectangle.
                path = rounded.b;
                if (path == null) {
                    final z0.e_2 roundRect = rounded.a;
                    // One value from roundRect.h is used for both corner axes.
                    final float radius = z0.a_2.b(roundRect.h);
                    drawScope.B0(brush, GeometryUtils.offset(roundRect.a, roundRect.b), SizeUtils.size(roundRect.c - roundRect.a, roundRect.d - roundRect.b), w0_2.g(radius, radius), alpha, fill, null, 3);
                    return;
                }
            }
            else {
                if (!(outline instanceof h0_2.a_2)) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            drawScope.T(path, brush, alpha, fill, null, 3);
        }
    }

    public static void drawOutlineColor(final c1.g_2 drawScope, final h0_2 outline, final long color) {
        final i_2 fill = i_2.H;
        h_2 path = null;
        at.m_2.f(drawScope, "$this$drawOutline");
        at.m_2.f(outline, "outline");
        at.m_2.f(fill, "style");
        if (outline instanceof h0_2.b_2) {
            final z0.d_2 rect = ((h0_2.b_2) outline).a;
            drawScope.l0(color, GeometryUtils.offset(rect.a, rect.b), SizeUtils.size(rect.c - rect.a, rect.d - rect.b), 1.0f, fill, null, 3);
        }
        else {
            if (outline instanceof h0_2.c_2) {
                final h0_2.c_2 rounded = (h0_2.c_2) outline;
                // Same dispatch as drawOutlineBrush, with a solid color and alpha fixed at 1.
                path = rounded.b;
                if (path == null) {
                    final z0.e_2 roundRect = rounded.a;
                    final float radius = z0.a_2.b(roundRect.h);
                    drawScope.z0(color, GeometryUtils.offset(roundRect.a, roundRect.b), SizeUtils.size(roundRect.c - roundRect.a, roundRect.d - roundRect.b), w0_2.g(radius, radius), fill, 1.0f, null, 3);
                    return;
                }
            }
            else {
                if (!(outline instanceof h0_2.a_2)) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            drawScope.H0(path, color, 1.0f, fill, null, 3);
        }
    }

    /**
     * Colour channels are converted from sRGB to linear before o1_2.a combines them with fraction,
     * and are converted back afterwards. Alpha is combined without conversion. Equal colors return
     * unchanged, which skips the round trip and its rounding.
     */
    public static int interpolateColor(final float fraction, final int startColor, final int endColor) {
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
        final float alpha = o1_2.a((endColor >> 24 & 0xFF) / 255.0f, startAlpha, fraction, startAlpha);
        final float red = o1_2.a(endRed, startRed, fraction, startRed);
        final float green = o1_2.a(endGreen, startGreen, fraction, startGreen);
        final float blue = o1_2.a(endBlue, startBlue, fraction, startBlue);
        final float redComponent = linearToSrgb(red) * 255.0f;
        final float greenComponent = linearToSrgb(green) * 255.0f;
        final float blueComponent = linearToSrgb(blue) * 255.0f;
        // Packs ARGB as alpha in bits 24 to 31, red in 16 to 23, green in 8 to 15 and blue in 0 to
        // 7. Alpha 255 makes the int negative, which is expected.
        final int alphaBits = Math.round(alpha * 255.0f) << 24;
        final int redGreenAlpha = Math.round(redComponent) << 16 | alphaBits | Math.round(greenComponent) << 8;
        return Math.round(blueComponent) | redGreenAlpha;
    }

    /**
     * Climbs Z() parents to the top. If that top is an r, follows its M chain to the last link. A
     * node with no parent that is not an r is returned as is.
     */
    public static final o1.m_2 findRootNode(final o1.m_2 coordinates) {
        at.m_2.f(coordinates, "<this>");
        r parent = coordinates.Z();
        o1.m_2 root;
        for (root = coordinates; parent != null; parent = parent.Z()) {
            root = parent;
        }
        r rootCoordinator;
        if (root instanceof r) {
            rootCoordinator = (r) root;
        }
        else {
            rootCoordinator = null;
        }
        if (rootCoordinator == null) {
            return root;
        }
        r wrapped = rootCoordinator.M;
        r deepest = rootCoordinator;
        while (wrapped != null) {
            deepest = wrapped;
            wrapped = deepest.M;
        }
        return deepest;
    }

    /**
     * Checks the view's own tag first, then each ancestor that is a View. The walk stops at the
     * first owner found, or at a parent that is not a View, which gives null.
     */
    public static ViewModelStoreOwner findViewModelStoreOwner(final View view) {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) view.getTag(R.id.view_tree_view_model_store_owner);
        if (owner != null) {
            return owner;
        }
        ViewParent parent;
        View parentView;
        for (parent = view.getParent(); owner == null && parent instanceof View; owner = (ViewModelStoreOwner) parentView.getTag(R.id.view_tree_view_model_store_owner), parent = parentView.getParent()) {
            parentView = (View) parent;
        }
        return owner;
    }

    /**
     * An empty collection gives (0, -1).
     */
    public static final gt.i_2 lastIndexRange(final Collection collection) {
        at.m_2.f(collection, "<this>");
        return new gt.i_2(0, collection.size() - 1);
    }

    /**
     * -1 for an empty list.
     */
    public static final int lastIndex(final List list) {
        at.m_2.f(list, "<this>");
        return list.size() - 1;
    }

    public static String buildFirebasePerformanceUrl(final String projectId, final String packageName) {
        return String.format("%s/project/%s/performance/app/android:%s", "https://console.firebase.google.com", projectId, packageName);
    }

    /**
     * Both bounds are inclusive. Width comes from the upper 32 bits of size, and height is checked
     * only when width passes.
     */
    public static final boolean isInRange(final long constraints, final long size) {
        final int minWidth = i2.a_2.j(constraints);
        final int maxWidth = i2.a_2.h(constraints);
        final int width = (int) (size >> 32);
        boolean inRange = false;
        if (minWidth <= width && width <= maxWidth) {
            final int minHeight = i2.a_2.i(constraints);
            final int maxHeight = i2.a_2.g(constraints);
            final int height = j_2.c(size);
            if (minHeight <= height && height <= maxHeight) {
                inRange = true;
            }
        }
        return inRange;
    }

    /**
     * Collections.singletonList is immutable and accepts a null element.
     */
    public static final List singletonListOf(final Object element) {
        final List singletonList = Collections.singletonList(element);
        at.m_2.e(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * No elements give the shared z_2.H rather than a new list.
     */
    public static final List listOfOrEmpty(final Object... elements) {
        at.m_2.f(elements, "elements");
        List list;
        if (elements.length > 0) {
            list = l_2.B0(elements);
        }
        else {
            list = z_2.H;
        }
        return list;
    }

    /**
     * Null gives the shared empty z_2.H. Anything else gives an immutable one-element list.
     */
    public static final List singletonOrEmptyList(final Object element) {
        List list;
        if (element != null) {
            list = singletonListOf(element);
        }
        else {
            list = z_2.H;
        }
        return list;
    }

    /**
     * Always returns a new mutable ArrayList, even for no elements.
     */
    public static final ArrayList newArrayListOf(final Object... elements) {
        at.m_2.f(elements, "elements");
        ArrayList list;
        if (elements.length == 0) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(new os.i_2(elements, true));
        }
        return list;
    }

    public static final v0.i_2 offsetByLambda(final v0.i_2 modifier, final zs.l_2 offset) {
        at.m_2.f(modifier, "<this>");
        at.m_2.f(offset, "offset");
        return modifier.r(new i1_2(offset));
    }

    /**
     * Shifts each bound by the offset and clamps it at 0. A max of Integer.MAX_VALUE stays
     * unbounded and is not shifted, which also avoids overflow. Min 10 and max 50 with horizontal
     * -20 give 0 and 30. Clamping both to 0 keeps min <= max, so createConstraints accepts the
     * result.
     */
    public static final long offsetConstraints(final int horizontal, final int vertical, final long constraints) {
        int minWidth = i2.a_2.j(constraints) + horizontal;
        if (minWidth < 0) {
            minWidth = 0;
        }
        final int maxWidth = i2.a_2.h(constraints);
        int newMaxWidth = maxWidth;
        if (maxWidth != Integer.MAX_VALUE) {
            newMaxWidth = maxWidth + horizontal;
            if (newMaxWidth < 0) {
                newMaxWidth = 0;
            }
        }
        int minHeight = i2.a_2.i(constraints) + vertical;
        if (minHeight < 0) {
            minHeight = 0;
        }
        final int maxHeight = i2.a_2.g(constraints);
        int newMaxHeight = maxHeight;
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
     * Bit 0x1 sets x to 0 and bit 0x2 sets y to 0.
     */
    public static v0.i_2 offsetByDp(final v0.i_2 modifier, float x, float y, final int defaultMask) {
        if ((defaultMask & 0x1) != 0x0) {
            x = 0;
        }
        if ((defaultMask & 0x2) != 0x0) {
            y = 0;
        }
        at.m_2.f(modifier, "$this$offset");
        return modifier.r(new h1_2(x, y));
    }

    /**
     * Empty gives the shared z_2.H. One element gives a new immutable singleton. Larger lists are
     * returned as the same object.
     */
    public static final List singleOrEmptyList(final List list) {
        final int size = list.size();
        if (size == 0) {
            return z_2.H;
        }
        if (size != 1) {
            return list;
        }
        return singletonListOf(list.get(0));
    }

    public static final v0.i_2 overscrollModifier(final v0.i_2 modifier, final m2_2 overscrollEffect) {
        at.m_2.f(modifier, "<this>");
        at.m_2.f(overscrollEffect, "overscrollEffect");
        return modifier.r(overscrollEffect.c());
    }

    /**
     * sizeToIntrinsics is true only when bit 0x2 is set. Bits 0x4, 0x8, 0x10 and 0x20 replace
     * alignment, contentScale, alpha (1.0) and colorFilter (null).
     */
    public static v0.i_2 paintModifier(final v0.i_2 modifier, final d1.c_2 painter, final v0.a_2 alignment, final f_2 contentScale, final float alpha, final a0_2 colorFilter, final int defaultMask) {
        final boolean sizeToIntrinsics = (defaultMask & 0x2) != 0x0;
        final v0.a_2 resolvedAlignment = (defaultMask & 0x4) != 0x0 ? v0.a_2.a_3.e : alignment;
        final f_2 resolvedContentScale = (defaultMask & 0x8) != 0x0 ? f_2.a_2.d : contentScale;
        final float resolvedAlpha = (defaultMask & 0x10) != 0x0 ? 1.0f : alpha;
        final a0_2 resolvedColorFilter = (defaultMask & 0x20) != 0x0 ? null : colorFilter;
        at.m_2.f(modifier, "<this>");
        at.m_2.f(painter, "painter");
        at.m_2.f(resolvedAlignment, "alignment");
        at.m_2.f(resolvedContentScale, "contentScale");
        return modifier.r(new k_2(painter, sizeToIntrinsics, resolvedAlignment, resolvedContentScale, resolvedAlpha, resolvedColorFilter));
    }

    public static final long getCenterOffset(final o1.m_2 coordinates) {
        at.m_2.f(coordinates, "<this>");
        final int offsetCompanionField = z0.c_2.e;
        return coordinates.d0(z0.c_2.b);
    }

    // Reads the 33-bit PCR base (90 kHz units) from the adaptation field of the packet at the given position.
    public static long readTimestampUs(final int position, final int pid, final y_2 reader) {
        // Every rejection below returns -9223372036854775807, which is Long.MIN_VALUE + 1. A
        // 33-bit base can never take this value.
        reader.B(position);
        // Fewer than five readable bytes cannot hold the four-byte header plus the adaptation
        // field length.
        if (reader.c - reader.b < 5) {
            return -9223372036854775807L;
        }
        final int header = reader.c();
        // Packets with the transport error indicator set are rejected.
        if ((0x800000 & header) != 0x0) {
            return -9223372036854775807L;
        }
        // The 13-bit PID occupies bits 8 to 20 of the header.
        if ((0x1FFF00 & header) >> 8 != pid) {
            return -9223372036854775807L;
        }
        // Without the adaptation field bit there is no PCR to read.
        if ((header & 0x20) == 0x0) {
            return -9223372036854775807L;
        }
        // The first r() value must be at least 7 and the second must have the PCR flag 0x10 set.
        // At least 7 bytes must also remain, so the six-byte read below stays in bounds.
        if (reader.r() >= 7 && reader.c - reader.b >= 7 && (reader.r() & 0x10) == 0x10) {
            final byte[] bytes = new byte[6];
            reader.b(bytes, 0, 6);
            // Masking with 0xFFL stops bytes at or above 0x80 from sign-extending. Bytes 0 to 3
            // supply the upper 32 bits of the base, and the top bit of byte 4 supplies the lowest
            // bit. The rest of the six bytes is ignored. Bytes 00 00 00 01 80 give 2 | 1 = 3.
            final long highBits = (bytes[0] & 0xFFL) << 25 | (bytes[1] & 0xFFL) << 17 | (bytes[2] & 0xFFL) << 9;
            return (bytes[3] & 0xFFL) << 1 | highBits | (bytes[4] & 0xFFL) >> 7;
        }
        else {
            return -9223372036854775807L;
        }
    }

    public static v.b_2 createSpringAnimation(final float initialValue) {
        return new v.b_2<>(initialValue, v.i1_2.a_5, 0.01f);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Values 0 to 2 give CLAMP, REPEAT and MIRROR. Value 3 uses a1_2.a.b() only on API 31 and
     * above. Below API 31, and for any other value, the result is CLAMP.
     */
    public static final Shader.TileMode toTileMode(final int tileMode) {
        return ((tileMode == 0) ? Shader.TileMode.CLAMP : ((tileMode == 1) ? Shader.TileMode.REPEAT : ((tileMode == 2) ? Shader.TileMode.MIRROR : (((tileMode == 3) && Build.VERSION.SDK_INT >= 31) ? a1_2.a.b() : Shader.TileMode.CLAMP))));
    }

    public static final ExtractedText toExtractedText(final x_2 textFieldValue) {
        at.m_2.f(textFieldValue, "<this>");
        final ExtractedText extractedText = new ExtractedText();
        final String text = textFieldValue.a_5.H;
        extractedText.text = text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = text.length();
        // partialStartOffset -1 reports the full text rather than a partial change.
        extractedText.partialStartOffset = -1;
        extractedText.selectionStart = v_2.e(textFieldValue.b_4);
        extractedText.selectionEnd = v_2.d(textFieldValue.b_4);
        final boolean contains = n_2.K(textFieldValue.a_5.H, '\n');
        int flags;
        // Flag 1 is ExtractedText.FLAG_SINGLE_LINE. It is set only when the text contains no
        // newline.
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
     * Enforces min <= max on both axes and mins >= 0, in that order, which also makes both maxes
     * non-negative. Integer.MAX_VALUE is allowed as an unbounded max.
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
        return i2.a_2.a_3.b(minWidth, maxWidth, minHeight, maxHeight);
    }

    public static final void applyPaddingValues(final ni.h_2 mutableInsets, final b3.b_2 insets) {
        at.m_2.f(mutableInsets, "<this>");
        final int left = insets.a;
        mutableInsets.c.setValue(left);
        final int top = insets.b;
        mutableInsets.d.setValue(top);
        final int right = insets.c;
        mutableInsets.e.setValue(right);
        final int bottom = insets.d;
        mutableInsets.f.setValue(bottom);
    }

    /**
     * Mins are always 0. Bit 0x2 makes maxWidth Integer.MAX_VALUE and bit 0x8 makes maxHeight
     * Integer.MAX_VALUE.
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
     * The value is read once, so the callback gets that snapshot. A null value skips the call.
     * RemoteException and NullPointerException are logged and swallowed, and other exceptions
     * propagate.
     */
    public static void invokeListenerSafely(final AtomicReference reference, final se1 callback) {
        final Object value = reference.get();
        if (value == null) {
            return;
        }
        try {
            // Java rejects a catch of a checked exception the try block cannot throw. This dead
            // throw keeps the RemoteException catch legal.
            if (false) {
                throw (RemoteException) null;
            }
            callback.e(value);
        }
        catch (final RemoteException ex) {
            s50.i("#007 Could not call remote method.", ex);
        }
        catch (final NullPointerException ex) {
            s50.h("NullPointerException occurs when invoking a method from a delegating listener.", ex);
        }
    }

    // Reads the 33-bit PCR base (90 kHz units) from the adaptation field of the packet at the given position.
    public static long readTimestampFromStream(final zw0 reader, final int position, final int pid) {
        // Same checks and bit layout as readTimestampUs. Every rejection returns
        // -9223372036854775807.
        reader.e(position);
        if (reader.c - reader.b < 5) {
            return -9223372036854775807L;
        }
        final int header = reader.h();
        if ((0x800000 & header) != 0x0) {
            return -9223372036854775807L;
        }
        if ((header >> 8 & 0x1FFF) != pid) {
            return -9223372036854775807L;
        }
        // The adaptation field bit, a length of at least 7, 7 remaining bytes and the PCR flag
        // 0x10 are all required before reading.
        if ((header & 0x20) != 0x0 && reader.m() >= 7 && reader.c - reader.b >= 7 && (reader.m() & 0x10) == 0x10) {
            final byte[] bytes = new byte[6];
            reader.a(bytes, 0, 6);
            final byte first = bytes[0];
            final byte second = bytes[1];
            final byte third = bytes[2];
            final long fourth = bytes[3] & 0xFFL;
            // fourth + fourth equals fourth << 1, so the result matches the layout in
            // readTimestampUs.
            return (second & 0xFFL) << 17 | (first & 0xFFL) << 25 | (third & 0xFFL) << 9 | fourth + fourth | (bytes[4] & 0xFFL) >> 7;
        }
        return -9223372036854775807L;
    }

    /**
     * Returns degrees in [-180, 180] from atan2 of the c component over the d component, negated.
     * c 1 and d 0 give -90. A zero offset gives 0.
     */
    public static final float angleOfOffset(final long offset) {
        if (z0.c_2.c(offset) != 0.0f || z0.c_2.d(offset) != 0.0f) {
            return -(float) Math.atan2(z0.c_2.c(offset), z0.c_2.d(offset)) * 180.0f / 3.1415927f;
        }
        return 0.0f;
    }

    // Compares every byte so the running time does not depend on where the arrays differ.
    public static final boolean constantTimeEquals(final byte[] array, final byte[] array2) {
        // Null or different-length inputs return at once, so only the contents are compared in
        // constant time. Two nulls give false, and two empty arrays give true.
        if (array == null || array2 == null || array.length != array2.length) {
            return false;
        }
        int difference = 0;
        for (int i = 0; i < array.length; ++i) {
            difference |= (array[i] ^ array2[i]);
        }
        return difference == 0;
    }

    /**
     * Replaces each "{tag}...{/tag}" pair with its inner text styled from transformation, left to
     * right, recursing once per pair. "a{b}xy{/b}z" with tag "b" becomes "axyz" with the style on
     * "xy". A lone tag, or a close tag before the first open tag, throws IllegalArgumentException.
     * A second "{tag}" before the close tag is kept literally in the inner text.
     */
    public static final w1.a_2 applyTagSpans(final w1.a_2 annotatedString, final String tag, final StringTransformation transformation) {
        at.m_2.f(annotatedString, "<this>");
        at.m_2.f(tag, "tag");
        at.m_2.f(transformation, "transformation");
        final String openTag = "{" + tag + "}";
        final String closeTag = "{/" + tag + "}";
        final int openIndex = n_2.S(annotatedString, openTag, 0, false, 6);
        final int closeIndex = n_2.S(annotatedString, closeTag, 0, false, 6);
        if (openIndex == -1 && closeIndex == -1) {
            return annotatedString;
        }
        if (!(closeIndex != -1 && openIndex != -1)) {
            throw new IllegalArgumentException(("Malformed string: " + annotatedString).toString());
        }
        if (!(closeIndex >= openIndex)) {
            throw new IllegalArgumentException(("Malformed string: " + annotatedString).toString());
        }
        final w1.a_2.a_3 builder = new w1.a_2.a_3();
        builder.a(annotatedString.subSequence(0, openIndex));
        final w1.q_2 baseStyle = new w1.q_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16383);
        // Styles are layered in a fixed order: underline, bold, italic, then color. Each layer
        // starts from the result of the one before.
        final w1.q_2 underlinedStyle = transformation.underline ? w1.q_2.a(baseStyle, 0L, null, null, h2.f_2.c, 12287) : baseStyle;
        final w1.q_2 boldStyle = transformation.bold ? w1.q_2.a(underlinedStyle, 0L, b2.w_2.P, null, null, 16379) : underlinedStyle;
        final w1.q_2 italicStyle = transformation.italic ? w1.q_2.a(boldStyle, 0L, null, new u_2(1), null, 16375) : boldStyle;
        final a1.z_2 color = transformation.color;
        final w1.q_2 style = color != null ? w1.q_2.a(italicStyle, color.a, null, null, null, 16382) : italicStyle;
        final w1.a_2.a_3.a_4 styleRange = new w1.a_2.a_3.a_4<>(style, builder.a.length(), 0, 12);
        builder.e.add(styleRange);
        builder.b.add(styleRange);
        final int styleIndex = builder.e.size() - 1;
        // b(styleIndex) sits in finally so the pushed style is closed even if appending the inner
        // text throws.
        try {
            final String innerText = annotatedString.subSequence(openTag.length() + openIndex, closeIndex).H;
            at.m_2.f(innerText, "text");
            builder.a.append(innerText);
        }
        finally {
            builder.b(styleIndex);
        }
        if (transformation.annotation != null) {
            // The prefix is copied unchanged, so the inner text starts at openIndex in the output.
            // Its end is closeIndex - openTag.length(). In the example above that is 1 to 3.
            final int annotationEnd = closeIndex - openTag.length();
            builder.d.add(new w1.a_2.a_3.a_4(openIndex, annotationEnd, tag, tag));
        }
        // The remainder after the close tag goes through the same method, so later pairs are
        // handled. A string with no tags ends the recursion.
        builder.a(applyTagSpans(annotatedString.subSequence(closeTag.length() + closeIndex, annotatedString.length()), tag, transformation));
        return builder.c();
    }

    public static boolean isStartTagNamed(final XmlPullParser xmlPullParser, final String name) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
    }

    public static String getAttributeValueByName(final XmlPullParser xmlPullParser, final String name) {
        for (int attributeCount = xmlPullParser.getAttributeCount(), i = 0; i < attributeCount; ++i) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static final ArrayList listOfVarargs(final Object... elements) {
        ArrayList list;
        if (elements.length == 0) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(new os.i_2(elements, true));
        }
        return list;
    }

    /**
     * Bits 0x1, 0x2 and 0x4 default replay and extraBufferCapacity to 0 and onBufferOverflow to
     * SUSPEND. Any strategy other than SUSPEND needs some buffer.
     */
    public static n0_2 createSharedFlow(int replay, int extraBufferCapacity, tv.e_2 onBufferOverflow, final int defaultMask) {
        final tv.e_2 suspend = tv.e_2.SUSPEND;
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
            final String message = t_2.a("replay cannot be negative, but was ", replay);
            throw new IllegalArgumentException(message.toString());
        }
        if (!(extraBufferCapacity >= 0)) {
            final String message = t_2.a("extraBufferCapacity cannot be negative, but was ", extraBufferCapacity);
            throw new IllegalArgumentException(message.toString());
        }
        if (!(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == suspend)) {
            final String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " + onBufferOverflow;
            throw new IllegalArgumentException(message.toString());
        }
        final int totalCapacity = extraBufferCapacity + replay;
        // A sum that overflows becomes Integer.MAX_VALUE. For example, replay of Integer.MAX_VALUE
        // plus 1 extra slot gives Integer.MAX_VALUE.
        final int bufferCapacity = totalCapacity < 0 ? Integer.MAX_VALUE : totalCapacity;
        return new n0_2<>(replay, bufferCapacity, onBufferOverflow);
    }

    public static final void xorBuffers(final ByteBuffer output, final ByteBuffer first, final ByteBuffer second, final int length) {
        // All bounds are checked before the first put, so a rejected call moves no buffer
        // position. On success all three buffers advance by length.
        if (length >= 0 && first.remaining() >= length && second.remaining() >= length && output.remaining() >= length) {
            for (int i = 0; i < length; ++i) {
                output.put((byte) (first.get() ^ second.get()));
            }
            return;
        }
        throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }

    /**
     * sRGB encoding curve. It is linear below 0.0031308 and uses power 1/2.4 above that. Linear
     * 0.5 encodes to about 0.735.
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
     * Inverse of linearToSrgb, with the linear segment at or below 0.04045. Encoded 0.5 decodes to
     * about 0.214.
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
     * Set mask bits replace arguments with defaults. 0x4 is modifier, 0x8 outlineMasks false, 0x10
     * mergePaths false, 0x20 applyContentScale false, 0x40 iterations 1, 0x80 applyOpacityToLayers
     * false, 0x100 dynamicProperties null, 0x200 alignment, 0x400 contentScale, and 0x800
     * clipToBounds true.
     */
    public static final void LottieProgressComposable(final c6.c_2 composition, final zs.a_2 progress, final v0.i_2 modifier, boolean outlineMasks, boolean mergePaths, boolean applyContentScale, int iterations, boolean applyOpacityToLayers, final p_2 dynamicProperties, final v0.a_2 alignment, final f_2 contentScale, boolean clipToBounds, final k0.g_2 composer, final int changed, final int changedExtra, final int defaultMask) {
        at.m_2.f(progress, "progress");
        final k0.h_2 startRestartGroup = composer.p(185150517);
        v0.i_2 resolvedModifier;
        if ((defaultMask & 0x4) != 0x0) {
            resolvedModifier = v0.i_2.a_2.H;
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
        p_2 resolvedDynamicProperties;
        if ((defaultMask & 0x100) != 0x0) {
            resolvedDynamicProperties = null;
        }
        else {
            resolvedDynamicProperties = dynamicProperties;
        }
        v0.a_2 resolvedAlignment;
        if ((defaultMask & 0x200) != 0x0) {
            resolvedAlignment = v0.a_2.a_3.e;
        }
        else {
            resolvedAlignment = alignment;
        }
        f_2 resolvedContentScale;
        if ((defaultMask & 0x400) != 0x0) {
            resolvedContentScale = f_2.a_2.b;
        }
        else {
            resolvedContentScale = contentScale;
        }
        if ((defaultMask & 0x800) != 0x0) {
            clipToBounds = true;
        }
        // The drawable, the Matrix and the state are cached one after another in separate groups.
        // They are created only when b0() returns the empty marker, so they keep this order.
        startRestartGroup.e(-3687241);
        Object rememberedValue = startRestartGroup.b0();
        final k0.g_2.a_2.a empty = k0.g_2.a_2.a;
        if (rememberedValue == empty) {
            rememberedValue = new c6.q_2();
            startRestartGroup.F0(rememberedValue);
        }
        startRestartGroup.R(false);
        final c6.q_2 drawable = (c6.q_2) rememberedValue;
        startRestartGroup.e(-3687241);
        Object rememberedMatrix = startRestartGroup.b0();
        if (rememberedMatrix == empty) {
            rememberedMatrix = new Matrix();
            startRestartGroup.F0(rememberedMatrix);
        }
        startRestartGroup.R(false);
        final Matrix matrix = (Matrix) rememberedMatrix;
        startRestartGroup.e(-3687241);
        Object rememberedState = startRestartGroup.b0();
        if (rememberedState == empty) {
            rememberedState = w0_2.y(null);
            startRestartGroup.F0(rememberedState);
        }
        startRestartGroup.R(false);
        final l1_2 drawableState = (l1_2) rememberedState;
        startRestartGroup.e(185151250);
        // Without a composition, or when composition.b() is 0, the animation is not drawn, and
        // z.j_2.a lays out the modifier alone. Each branch closes the group opened just above.
        if (composition != null && composition.b() != 0.0f) {
            startRestartGroup.R(false);
            final float dpScale = p6.g_2.c();
            // The size is composition.i's bounds divided by p6.g_2.c().
            s_2.a(w1_2.m(resolvedModifier, composition.i.width() / dpScale, composition.i.height() / dpScale),
                    new g6.i_2(composition, resolvedContentScale, resolvedAlignment, matrix, drawable, applyContentScale, iterations, resolvedDynamicProperties, outlineMasks, mergePaths, applyOpacityToLayers, clipToBounds, progress, drawableState), startRestartGroup, 0);
            final b2_2 endRestartGroup = startRestartGroup.U();
            if (endRestartGroup != null) {
                // The restart lambda repeats the same arguments and mask so the group can rerun on
                // its own.
                endRestartGroup.d = new g6.j_2(composition, progress, resolvedModifier, outlineMasks, mergePaths, applyContentScale, iterations, applyOpacityToLayers, resolvedDynamicProperties, resolvedAlignment, resolvedContentScale, clipToBounds, changed, changedExtra, defaultMask);
            }
            return;
        }
        startRestartGroup.R(false);
        final b2_2 endRestartGroup = startRestartGroup.U();
        if (endRestartGroup != null) {
            endRestartGroup.d = new g6.h_2(composition, progress, resolvedModifier, outlineMasks, mergePaths, applyContentScale, iterations, applyOpacityToLayers, resolvedDynamicProperties, resolvedAlignment, resolvedContentScale, clipToBounds, changed, changedExtra, defaultMask);
        }
        z.j_2.a(resolvedModifier, startRestartGroup, changed >> 6 & 0xE);
    }

    /**
     * Ordinals 0 to 5 map to 1 to 6, so 3 gives 4. Any other ordinal, negative included, gives 1.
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
     * Right and bottom are the offset plus the size's e and c components. Offset (2, 3) with size
     * (10, 4) gives (2, 3, 12, 7).
     */
    public static final z0.d_2 rectOf(final long offset, final long size) {
        final float left = z0.c_2.c(offset);
        final float top = z0.c_2.d(offset);
        final float offsetX = z0.c_2.c(offset);
        final float right = z0.f_2.e(size) + offsetX;
        final float offsetY = z0.c_2.d(offset);
        final float bottom = z0.f_2.c(size) + offsetY;
        return new z0.d_2(left, top, right, bottom);
    }

    public static final void layoutAtNodePosition(final j2.a_2 view, final q1.j_2 node) {
        final long position = getCenterOffset(node.j0);
        final int left = sl.w_2.d(z0.c_2.c(position));
        final int top = sl.w_2.d(z0.c_2.d(position));
        // The view keeps its measured size and only its origin moves, so it must be measured
        // first.
        view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
    }

    // Validates the frame header at the reader's position against the stream info and checks the header checksum.
    public static boolean checkFrameHeader(final zw0 reader, final zk2 streamInfo, final int frameStartMarker, final xk2 sampleNumberHolder) {
        // The start position is kept so the checksum loop below can run over every header byte
        // read from here on.
        int position = reader.b;
        final long header = reader.t();
        final long markerAndBlocking = header >>> 16;
        // The lowest bit of markerAndBlocking is part of the comparison, so a marker that expects
        // fixed block sizes rejects variable-size frames and the reverse.
        if (markerAndBlocking != frameStartMarker) {
            return false;
        }
        final boolean variableBlockSize = (markerAndBlocking & 1L) == 1L;
        final int blockSizeCode = (int) (header >> 12 & 0xFL);
        final int sampleRateCode = (int) (header >> 8 & 0xFL);
        final int channelCode = (int) (0xFL & header >> 4);
        final int bitsPerSampleCode = (int) (header >> 1 & 7L);
        // channelCode 0 to 7 must equal streamInfo.g - 1, 8 to 10 pass only when streamInfo.g is
        // 2, and 11 to 15 always fail. bitsPerSampleCode 0 is accepted for any stream, and the
        // lowest header bit must be clear.
        if ((channelCode <= 7 ? channelCode == streamInfo.g - 1 : channelCode <= 10 && streamInfo.g == 2) && (bitsPerSampleCode == 0 || bitsPerSampleCode == streamInfo.i) && (header & 1L) != 1L) {
            long number = 0L;
            boolean numberRead;
            try {
                number = reader.v();
                numberRead = true;
            } catch (final NumberFormatException ex) {
                numberRead = false;
            }
            if (numberRead) {
                // sampleNumberHolder is written before the block size, rate and checksum checks,
                // so it keeps the parsed value even when the method later returns false. With
                // fixed block sizes the number is scaled: 3 with streamInfo.b of 4096 gives 12288.
                sampleNumberHolder.a = !variableBlockSize ? number * streamInfo.b : number;
                // For codes 6 and 7 this reads from the reader. The rate bytes and the checksum
                // byte come after it, so these reads must stay in this order.
                final int blockSize = computeFrameSize(blockSizeCode, reader);
                if (blockSize != -1 && blockSize <= streamInfo.b) {
                    final int sampleRate = streamInfo.e;
                    // Rate code 0 skips the rate check. Codes 1 to 11 are compared as codes with
                    // streamInfo.f. Codes 12, 13 and 14 read an explicit rate (times 1000, as
                    // read, times 10) and compare it with streamInfo.e. Code 15 rejects.
                    if (sampleRateCode != 0) {
                        if (sampleRateCode <= 11) {
                            if (sampleRateCode != streamInfo.f) {
                                return false;
                            }
                        } else if (sampleRateCode == 12) {
                            if (reader.m() * 1000 != sampleRate) {
                                return false;
                            }
                        } else {
                            if (sampleRateCode > 14) {
                                return false;
                            }
                            final int rateValue = reader.p();
                            if ((sampleRateCode == 14 ? rateValue * 10 : rateValue) != sampleRate) {
                                return false;
                            }
                        }
                    }
                    // This is the stored checksum byte at end - 1. The loop below covers every
                    // byte from the start position up to it, but not the byte itself.
                    final int expectedChecksum = reader.m();
                    final int end = reader.b;
                    final byte[] data = reader.a;
                    final int checksumPosition = end - 1;
                    int checksum = 0;
                    for (; position < checksumPosition; position++) {
                        checksum = q21.l[checksum ^ data[position] & 0xFF];
                    }
                    final int tableField = q21.a;
                    if (expectedChecksum == checksum) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static final z0.d_2 boundsInParent(final q1.g_2 node) {
        at.m_2.f(node, "<this>");
        final r parent = node.Z();
        if (parent != null) {
            return parent.x(node, true);
        }
        // Without a parent, the bounds are the node's own size from J, at the origin.
        final long size = node.J;
        return new z0.d_2(0.0f, 0.0f, (int) (size >> 32), j_2.c(size));
    }

    public static final z0.d_2 boundsInRoot(final o1.m_2 coordinates) {
        at.m_2.f(coordinates, "<this>");
        return findRootNode(coordinates).x(coordinates, true);
    }

    public static final byte[] xorArrays(final byte[] first, final byte[] second) {
        final int length = first.length;
        // Returns a new array. The inputs are not changed.
        if (length != second.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(0, 0, length, first, second);
    }

    public static final byte[] xorRange(final int firstOffset, final int secondOffset, final int length, final byte[] first, final byte[] second) {
        // Written as a subtraction so offset + length cannot overflow. For 8-byte arrays, offset 4
        // with length 4 passes and length 5 throws.
        if (first.length - length < firstOffset || second.length - length < secondOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        final byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (first[i + firstOffset] ^ second[i + secondOffset]);
        }
        return result;
    }

    public static final ps.a_2 finishListBuild(final ps.a_2 builder) {
        if (builder.L != null) {
            throw new IllegalStateException();
        }
        builder.n();
        builder.K = true;
        return builder;
    }

    /**
     * Only changes with both d and g set are counted. useCurrent picks c, otherwise f. The
     * positions are summed and divided by the count. With no such change the result is z0.c_2.d.
     */
    public static final long calculateCentroid(final l1.n_2 event, final boolean useCurrent) {
        at.m_2.f(event, "<this>");
        long sum = z0.c_2.b;
        final List<l1.s_2> changes = event.a;
        final int size = changes.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            final l1.s_2 change = changes.get(index);
            if (change.d && change.g) {
                sum = z0.c_2.g(sum, useCurrent ? change.c : change.f);
                count++;
            }
        }
        long centroid;
        if (count == 0) {
            centroid = z0.c_2.d;
        } else {
            final float divisor = count;
            centroid = GeometryUtils.offset(z0.c_2.c(sum) / divisor, z0.c_2.d(sum) / divisor);
        }
        return centroid;
    }

    public static final float calculateCentroidSize(final l1.n_2 event, final boolean useCurrent) {
        at.m_2.f(event, "<this>");
        final long centroid = calculateCentroid(event, useCurrent);
        final int offsetCompanionField = z0.c_2.e;
        final boolean unspecified = z0.c_2.a(centroid, z0.c_2.d);
        float distanceSum = 0.0f;
        // The loop uses the same filter as calculateCentroid, so when a centroid exists the count
        // is at least 1 and the division is defined.
        if (unspecified) {
            return 0.0f;
        }
        final List<l1.s_2> changes = event.a;
        final int size = changes.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            final l1.s_2 change = changes.get(index);
            if (change.d && change.g) {
                distanceSum = z0.c_2.b(z0.c_2.f(useCurrent ? change.c : change.f, centroid)) + distanceSum;
                count++;
            }
        }
        // Mean distance from the centroid. Pointers at (0, 0) and (6, 8) have centroid (3, 4), and
        // each is 5 away, giving 5.
        return distanceSum / count;
    }

    public static final long calculatePan(final l1.n_2 event) {
        final long currentCentroid = calculateCentroid(event, true);
        // When no pointer qualifies, there is no pan.
        if (z0.c_2.a(currentCentroid, z0.c_2.d)) {
            return z0.c_2.b;
        }
        return z0.c_2.f(currentCentroid, calculateCentroid(event, false));
    }

    public static final float calculateRotation(final l1.n_2 event) {
        final List<l1.s_2> changes = event.a;
        final int size = changes.size();
        int pressedCount = 0;
        for (int index = 0; index < size; index++) {
            final l1.s_2 change = changes.get(index);
            pressedCount += change.g && change.d ? 1 : 0;
        }
        // Rotation needs at least two qualifying pointers.
        if (pressedCount < 2) {
            return 0.0f;
        }
        final long currentCentroid = calculateCentroid(event, true);
        final long previousCentroid = calculateCentroid(event, false);
        final List<l1.s_2> pointerChanges = event.a;
        final int pointerCount = pointerChanges.size();
        float weightSum = 0.0f;
        float weightedRotation = 0.0f;
        for (int index = 0; index < pointerCount; index++) {
            final l1.s_2 change = pointerChanges.get(index);
            if (change.d && change.g) {
                final long currentPosition = change.c;
                final long previousOffset = z0.c_2.f(change.f, previousCentroid);
                final long currentOffset = z0.c_2.f(currentPosition, currentCentroid);
                final float previousAngle = angleOfOffset(previousOffset);
                float angleDelta = angleOfOffset(currentOffset) - previousAngle;
                // Weight is z0.c_2.b of the two offsets combined, halved, so pointers far from the
                // centroid count more.
                final float weight = z0.c_2.b(z0.c_2.g(currentOffset, previousOffset)) / 2.0f;
                // Wraps the delta into [-180, 180]. A previous angle of 170 and a current angle of
                // -170 give -340, which becomes 20.
                if (angleDelta > 180.0f) {
                    angleDelta -= 360.0f;
                } else if (angleDelta < -180.0f) {
                    angleDelta += 360.0f;
                }
                weightedRotation += angleDelta * weight;
                weightSum += weight;
            }
        }
        return weightSum != 0.0f ? weightedRotation / weightSum : 0.0f;
    }

    public static final float calculateZoom(final l1.n_2 event) {
        at.m_2.f(event, "<this>");
        final float currentSize = calculateCentroidSize(event, true);
        final float previousSize = calculateCentroidSize(event, false);
        // Returns the ratio of current to previous spread: 5 growing to 10 gives 2. A zero spread
        // on either side gives 1.
        if (currentSize != 0.0f && previousSize != 0.0f) {
            return currentSize / previousSize;
        }
        return 1.0f;
    }

    public static final ni.f_2 coerceEachDimensionAtLeast(final ni.f_2 insets, final ni.m_2.b_2 minimumValue) {
        at.m_2.f(minimumValue, "minimumValue");
        ni.f_2 unchanged;
        // Returns the same object when every side already meets its minimum. Otherwise each side
        // is raised separately into a new ni.h_2.
        if (insets.b() >= minimumValue.b() && insets.d() >= minimumValue.d() && insets.h() >= minimumValue.h()
                && insets.a() >= minimumValue.a()) {
            unchanged = insets;
        } else {
            unchanged = null;
        }
        if (unchanged != null) {
            return unchanged;
        }
        int left = insets.b();
        final int minLeft = minimumValue.b();
        if (left < minLeft) {
            left = minLeft;
        }
        int top = insets.d();
        final int minTop = minimumValue.d();
        if (top < minTop) {
            top = minTop;
        }
        int right = insets.h();
        final int minRight = minimumValue.h();
        if (right < minRight) {
            right = minRight;
        }
        int bottom = insets.a();
        final int minBottom = minimumValue.a();
        if (bottom < minBottom) {
            bottom = minBottom;
        }
        return new ni.h_2(left, top, right, bottom);
    }

    /**
     * The same reference, including two nulls, is equal. A null first argument against a non-null
     * one is not. Otherwise first.equals(second) decides.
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

    @Override
    public FeatureFlagValue getFeatureFlagValue(final FeatureFlag featureFlag) {
        at.m_2.f(featureFlag, "featureFlag");
        final FeatureFlagDefinition definition = featureFlag.definition;
        FeatureFlagValue value;
        // Dynamic flags are always reported as disabled here. Fixed flags report their own value,
        // and any other definition throws.
        if (definition instanceof FeatureFlagDefinition.Dynamic) {
            value = new FeatureFlagValue(false);
        } else {
            if (!(definition instanceof FeatureFlagDefinition.Fixed)) {
                throw new NoWhenBranchMatchedException();
            }
            final boolean enabled = ((FeatureFlagDefinition.Fixed) definition).enabled;
            value = new FeatureFlagValue(enabled);
        }
        return value;
    }

    @Override
    public Object d(final pn.g_2 task) {
        // Only logs. Both paths return null.
        if (!task.o()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.j());
        }
        return null;
    }

    @Override
    public void e(final Object listener) {
        ((vn0) listener).o();
    }

    @Override
    public Object zza_3() {
        final List defaults = m0_2.a;
        return da_2.I.zza().m();
    }

    @Override
    public void a(final iw.f0_2 call, final c0_2 response) {
        at.m_2.f(response, "response");
    }
}
