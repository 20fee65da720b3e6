/*
 * Gathers unrelated static helpers and three interface roles. The helpers map avatar content state
 * to a generation state, send PicoEvent records through an EventSink, shift a packed text range
 * after a deletion, wait on a Future across interrupts, hash files, and build Compose padding,
 * switch colors and animation state. In the $default variants a set mask bit selects a default for
 * one input before the work is done. As ErrorReporter every report throws IllegalStateException,
 * as Consumer it ends a handler session, and as Supplier it reads a feature flag. Apart from the
 * static fields, the only state touched is what callers pass in, such as a Lifecycle's scope
 * reference.
 */
package app.util3;

import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

import app.avatar4.ContentState;
import app.avatar4.GenerationState;
import app.avatars.models.AvatarGenerationState;
import app.di.LogLevelNames;
import app.di.StringJoin;
import app.layout.ButtonColors;
import app.ui.Color2;
import app.lantelin.EstimatedRemainingTrainingTime;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.VectorConvertersKt;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.FloatCompanionObject;

import com.dormevan.pico.domain.entities.PicoEvent;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;

import android.util.Log;

import androidx.compose.material.ContentAlpha;
import androidx.compose.material.MaterialTheme;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;

import pico2.EventSink;

import com.google.protobuf.GeneratedMessageLite;

import androidx.compose.ui.text.TextRangeKt;


import androidx.compose.runtime.Composer;

import kotlinx.coroutines.CoroutineDispatcher;

import androidx.compose.ui.unit.LayoutDirection;

public final class SetupHelpers implements ErrorReporter, Consumer<Object>, Supplier<Object> {
    /**
     * Shared instance for the interface roles; LEGACY_INSTANCE is a separate object, so the two
     * are never identical even though, with no fields, they behave the same.
     */
    public static final SetupHelpers INSTANCE = new SetupHelpers();
    public static final SetupHelpers LEGACY_INSTANCE = new SetupHelpers();
    /**
     * A mutable counter starting at 0; this class never reads or changes it after creating it.
     */
    public static final AtomicInteger ZERO_VALUE = new AtomicInteger(0);

    public SetupHelpers() {
    }

    /**
     * Missing lookups fall back instead of throwing: a null key is looked up as "error", and a key
     * absent from the loaded collections yields Idle. Any ContentState or GenerationState subtype
     * not matched below throws NoWhenBranchMatchedException, so a new subtype throws until it gets
     * its own branch.
     */
    public static final AvatarGenerationState mapResultState(ContentState contentState, String key) {
        Intrinsics.checkNotNullParameter(contentState, "<this>");
        AvatarGenerationState result;
        if (contentState instanceof ContentState.Loaded) {
            GenerationState generationState = ((ContentState.Loaded) contentState).getCollections().get(key == null ? "error" : key);
            if (generationState != null) {
                if (generationState instanceof GenerationState.Ready) {
                    String collectionId = ((GenerationState.Ready) generationState).getCollection().getCollectionId();
                    result = new AvatarGenerationState.AvatarsReady(collectionId);
                } else if (Intrinsics.areEqual(generationState, GenerationState.NotStarted.INSTANCE) || generationState instanceof GenerationState.FatalError) {
                    result = AvatarGenerationState.Cancelled.INSTANCE;
                } else if (Intrinsics.areEqual(generationState, GenerationState.Idle.INSTANCE)) {
                    result = AvatarGenerationState.Failed.INSTANCE;
                } else {
                    // Processing is the last known case; reaching here with anything else throws.
                    boolean isProcessing = generationState instanceof GenerationState.Processing;
                    if (!isProcessing) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Integer remainingTime = null;
                    // After the check above processing is never null; the remaining time stays
                    // null when no remaining-time estimate is attached, so GeneratingAvatars may
                    // carry null seconds.
                    GenerationState.Processing processing = isProcessing ? (GenerationState.Processing) generationState : null;
                    if (processing != null) {
                        EstimatedRemainingTrainingTime estimatedRemainingTrainingTime = processing.getRemainingTrainingTime();
                        if (estimatedRemainingTrainingTime != null) {
                            remainingTime = estimatedRemainingTrainingTime.getBackendSeconds();
                        }
                    }
                    result = new AvatarGenerationState.GeneratingAvatars(remainingTime);
                }
                if (result != null) {
                    return result;
                }
            }
            // Reached when the key has no entry in the loaded collections.
            result = AvatarGenerationState.Idle.INSTANCE;
        } else if (Intrinsics.areEqual(contentState, ContentState.Empty.INSTANCE) || Intrinsics.areEqual(contentState, ContentState.Idle.INSTANCE)) {
            result = AvatarGenerationState.Cancelled.INSTANCE;
        } else if (Intrinsics.areEqual(contentState, ContentState.Error.INSTANCE)) {
            result = AvatarGenerationState.Failed.INSTANCE;
        } else {
            if (!Intrinsics.areEqual(contentState, ContentState.Loading.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            result = AvatarGenerationState.Idle.INSTANCE;
        }
        return result;
    }

    public static final Rect packedToOffset(long packed) {
        // Offset.Zero packs to 0.
        return SharedUtils.rectFromPoints(0L, packed);
    }

    /**
     * Wraps name and map in a PicoEvent with a random id and passes it straight to the sink; only
     * the sink is null-checked here.
     */
    public static final void trackEvent(EventSink eventSink, String name, Map map) {
        Intrinsics.checkNotNullParameter(eventSink, "<this>");
        PicoEvent.Companion.getClass();
        eventSink.trackEvent(PicoEvent.Companion.createWithRandomId(name, map));
    }

    /**
     * File and function are always "", with or without bits 64 and 128. Bit
     * 512 replaces the info map with an empty map.
     */
    public static void logDebugEvent$default(EventSink eventSink, String message, Map map, int mask) {
        String function = "";
        String file = "";
        if ((mask & 512) != 0) {
            map = MapsKt.emptyMap();
        }
        Intrinsics.checkNotNullParameter(eventSink, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(function, "function");
        // Runs after the mask check, so a null map passed with bit 512 set is replaced by the
        // empty map and passes; without that bit a null map fails here.
        Intrinsics.checkNotNullParameter(map, "info");
        Intrinsics.checkNotNullParameter(PicoEvent.Companion, "<this>");
        // The event carries ten fields in this order, and Kotlin's mapOf keeps insertion order;
        // domain, code and description are sent as null values rather than left out. Severity
        // comes from LogLevelNames for level 1 and the category is always ramen_setup.
        Pair[] eventFields = new Pair[10];
        eventFields[0] = new Pair("severity", LogLevelNames.logLevelName(1));
        eventFields[1] = new Pair("message", message);
        eventFields[2] = new Pair("category", "ramen_setup");
        eventFields[3] = new Pair("domain", null);
        eventFields[4] = new Pair("code", null);
        eventFields[5] = new Pair("description", null);
        eventFields[6] = new Pair("file", file);
        eventFields[7] = new Pair("function", function);
        eventFields[8] = new Pair("line", 0);
        eventFields[9] = new Pair("info", map);
        eventSink.trackEvent(PicoEvent.Companion.createWithRandomId("DebugEvent", MapsKt.mapOf(eventFields)));
    }

    /**
     * Adjusts the half-open packed range target for the deletion of the half-open packed range
     * deleted. With deleted = [2, 5) of length 3, a target [10, 20) after it shifts to [7, 17),
     * and a target [0, 2) before it stays as is.
     */
    public static final long clampRange(long target, long deleted) {
        // TextRange packs start in the high 32 bits and end in the low 32 bits.
        int start = (int) (target >> 32);
        int end = (int) target;
        // Overlap needs each range to start before the other ends, so ranges that only touch, or
        // an empty target sitting at a boundary, take the shifting path below.
        boolean intersects = (int) (deleted >> 32) < (int) target && (int) (target >> 32) < (int) deleted;
        if (intersects) {
            // Deletion covers the whole target, so it collapses to the deletion start: target [3,
            // 4) with deleted [2, 6) becomes [2, 2).
            if ((int) (deleted >> 32) <= (int) (target >> 32) && (int) target <= (int) deleted) {
                start = (int) (deleted >> 32);
                end = start;
            } else if ((int) (target >> 32) <= (int) (deleted >> 32) && (int) deleted <= (int) target) {
                end -= (int) deleted - (int) (deleted >> 32);
            } else if (start < (int) deleted && (int) (deleted >> 32) <= start) {
                start = (int) (deleted >> 32);
                end -= (int) deleted - (int) (deleted >> 32);
            } else {
                // Remaining case: the deletion covers the target's end, which is cut back to the
                // deletion start, so [2, 6) minus [4, 8) gives [2, 4).
                end = (int) (deleted >> 32);
            }
        } else if (end > (int) (deleted >> 32)) {
            // With no overlap, an end past the deletion start means the whole target lies after
            // the deletion, so both ends shift back by the deleted length.
            start -= (int) deleted - (int) (deleted >> 32);
            end -= (int) deleted - (int) (deleted >> 32);
        }
        return TextRangeKt.TextRange(start, end);
    }

    /**
     * The factory argument only passes the null check; the event is built through
     * PicoEvent.Companion directly, with kind and info nested under two keys, and a null kind is
     * not rejected.
     */
    public static final PicoEvent userActionEvent(PicoEvent.Companion picoEventFactory, String kind, Map info) {
        Intrinsics.checkNotNullParameter(picoEventFactory, "<this>");
        Intrinsics.checkNotNullParameter(info, "info");
        return PicoEvent.Companion.createWithRandomId("UserAction", MapsKt.mapOf(new Pair("action_kind", kind), new Pair("action_info", info)));
    }

    /**
     * Blocks until the future completes, ignoring interrupts while waiting but remembering them.
     * The thread's interrupt flag is set again before returning or rethrowing, so callers further
     * up still see the interrupt. Failures from get, including the checked ExecutionException,
     * leave unchanged through sneakyThrow.
     */
    public static Object getUninterruptibly(Future future) {
        try {
            boolean interrupted = false;
            while (true) {
                try {
                    Object result = future.get();
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return result;
                } catch (InterruptedException ignored) {
                    // Keep waiting; restoring the flag now would make the next get throw again at
                    // once and loop forever.
                    interrupted = true;
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
            }
        } catch (Throwable th) {
            // The throw keyword only satisfies the compiler; sneakyThrow itself throws the
            // original exception, so its return value is never used.
            throw sneakyThrow(th);
        }
    }

    /**
     * Feeds every file into one digest in list order, so the result is the hash of their
     * concatenation: reordering the list changes it, splitting the same bytes across two files
     * does not, and an empty list hashes empty input. Any unreadable file aborts the whole call
     * with IOException.
     */
    public static String sha256OfFiles(List list) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : (List<File>) list) {
            // Each stream is closed after its file is read and before the next is opened; on
            // failure a close error is swallowed so the read error is the one thrown.
            InputStream fileInputStream = new FileInputStream(file);
            try {
                int read;
                do {
                    read = fileInputStream.read(buffer);
                    // Skips zero-length reads and stops only at end of stream, signalled by -1.
                    if (read > 0) {
                        messageDigest.update(buffer, 0, read);
                    }
                } while (read != -1);
            } catch (Throwable th) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            fileInputStream.close();
        }
        return Base64.encodeToString(messageDigest.digest(), 11);
    }

    /**
     * Builds a float AnimationState that is not running; Long.MIN_VALUE marks both the last frame
     * time and the finish time as not yet set.
     */
    public static AnimationState createFloatState(float value, float velocity) {
        return new AnimationState(VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), Float.valueOf(value), new AnimationVector1D(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    /**
     * Places value in the high 32 bits with the low half zero; a negative value survives because
     * the sign-extended low bits are shifted out, so -1 gives 0xFFFFFFFF00000000 and 3 gives 3 <<
     * 32.
     */
    public static final long packIntToLong(int value) {
        return ((long) value) << 32;
    }

    public static final PaddingValues allSidesPadding(float all) {
        return ComposeValues.paddingValues(all, all, all, all);
    }

    /**
     * Horizontal goes to the first and third arguments and vertical to the second and fourth, the
     * start, top, end, bottom order used in paddingOrZero$default.
     */
    public static final PaddingValues symmetricPadding(float horizontal, float vertical) {
        return ComposeValues.paddingValues(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Bit 1 zeros horizontal and bit 2 zeros vertical before building the same values as
     * symmetricPadding; mask 3 yields zero on every side.
     */
    public static PaddingValues symmetricPaddingOrZero$default(float horizontal, float vertical, int mask) {
        if ((mask & 1) != 0) {
            horizontal = 0;
        }
        if ((mask & 2) != 0) {
            vertical = 0;
        }
        return ComposeValues.paddingValues(horizontal, vertical, horizontal, vertical);
    }

    // The top padding is always zero.
    public static PaddingValues paddingOrZero$default(float start, float end, float bottom, int mask) {
        // Bits 1, 4 and 8 zero start, end and bottom; bit 2 has no effect on the result.
        float startPadding = (mask & 1) != 0 ? 0 : start;
        float topPadding = (mask & 2) != 0 ? 0 : 0.0f;
        float endPadding = (mask & 4) != 0 ? 0 : end;
        float bottomPadding = (mask & 8) != 0 ? 0 : bottom;
        return ComposeValues.paddingValues(startPadding, topPadding, endPadding, bottomPadding);
    }

    /**
     * Packs first's bits into the high half and second's into the low half. The mask keeps a
     * negative second from sign-extending over the high half: -2f has bits 0xC0000000, which would
     * widen to 0xFFFFFFFFC0000000 and wipe out first when ORed.
     */
    public static final long packFloatPair(float first, float second) {
        long packed = (((long) Float.floatToIntBits(first)) << 32) | (((long) Float.floatToIntBits(second)) & 4294967295L);
        return packed;
    }

    /**
     * Valid indices run from 0 to size - 1, so an empty list rejects every index.
     */
    public static final void checkElementIndex(int index, List list) {
        int size = list.size();
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds. The list has " + size + " elements.");
        }
    }

    /**
     * Checks order first, then fromIndex against 0, then toIndex against size; toIndex may equal
     * size as an exclusive end. So (3, 1) fails as out of order even on an empty list, and (0, 0)
     * passes on any list.
     */
    public static final void checkRangeBounds(int fromIndex, int toIndex, List list) {
        int size = list.size();
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("Indices are out of order. fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        } else if (fromIndex >= 0) {
            if (toIndex > size) {
                throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ")");
            }
        } else {
            throw new IndexOutOfBoundsException(StringJoin.join("fromIndex (", fromIndex, ") is less than 0."));
        }
    }

    /**
     * Start is the left side in left-to-right layouts and the right side otherwise;
     * calculateEndPadding below mirrors this.
     */
    public static final float calculateStartPadding(PaddingValues paddingValues, LayoutDirection layoutDirection) {
        Intrinsics.checkNotNullParameter(paddingValues, "<this>");
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        return layoutDirection == LayoutDirection.Ltr ? ComposeValues.calculateLeftPadding(paddingValues, layoutDirection) : ComposeValues.calculateRightPadding(paddingValues, layoutDirection);
    }

    public static final float calculateEndPadding(PaddingValues paddingValues, LayoutDirection layoutDirection) {
        Intrinsics.checkNotNullParameter(paddingValues, "<this>");
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        return layoutDirection == LayoutDirection.Ltr ? ComposeValues.calculateRightPadding(paddingValues, layoutDirection) : ComposeValues.calculateLeftPadding(paddingValues, layoutDirection);
    }

    /**
     * Resolves switch colors inside one replaceable group, so every path between
     * startReplaceableGroup and endReplaceableGroup must run without an early return. Order
     * matters: checkedColor gets its theme default before bit 2 copies it into checkedTrackColor.
     */
    public static ButtonColors defaultButtonColors$default(long checkedColor, long checkedTrackColor, long uncheckedColor, long uncheckedTrackColor, Composer composer, int mask) {
        composer.startReplaceableGroup(-1032127534);
        if ((mask & 1) != 0) {
            checkedColor = ComposeValues.primary(MaterialTheme.INSTANCE.getColors(composer, 6));
        }
        if ((mask & 2) != 0) {
            checkedTrackColor = checkedColor;
        }
        float noAlpha = 0.0f;
        // Track alphas are 0.54 checked and 0.38 unchecked only when bits 4 and 32 are set;
        // otherwise alpha 0.0 is passed to withAlpha for that track.
        float checkedTrackAlpha = (mask & 4) != 0 ? 0.54f : 0.0f;
        if ((mask & 8) != 0) {
            uncheckedColor = ComposeValues.surface(MaterialTheme.INSTANCE.getColors(composer, 6));
        }
        if ((mask & 16) != 0) {
            uncheckedTrackColor = ComposeValues.onSurface(MaterialTheme.INSTANCE.getColors(composer, 6));
        }
        float uncheckedTrackAlpha = (mask & 32) != 0 ? 0.38f : noAlpha;
        // Bits 64 to 512 each derive a disabled color by giving the matching color the disabled
        // content alpha and compositing it over the surface color; an unset bit leaves 0L.
        long disabledCheckedColor = (mask & 64) != 0 ? ComposeValues.compositeOver(Color2.withAlpha(checkedColor, ContentAlpha.INSTANCE.getDisabled(composer, 6)), ComposeValues.surface(MaterialTheme.INSTANCE.getColors(composer, 6))) : 0L;
        long disabledCheckedTrackColor = (mask & 128) != 0 ? ComposeValues.compositeOver(Color2.withAlpha(checkedTrackColor, ContentAlpha.INSTANCE.getDisabled(composer, 6)), ComposeValues.surface(MaterialTheme.INSTANCE.getColors(composer, 6))) : 0L;
        long disabledUncheckedColor = (mask & 256) != 0 ? ComposeValues.compositeOver(Color2.withAlpha(uncheckedColor, ContentAlpha.INSTANCE.getDisabled(composer, 6)), ComposeValues.surface(MaterialTheme.INSTANCE.getColors(composer, 6))) : 0L;
        long disabledUncheckedTrackColor = (mask & 512) != 0 ? ComposeValues.compositeOver(Color2.withAlpha(uncheckedTrackColor, ContentAlpha.INSTANCE.getDisabled(composer, 6)), ComposeValues.surface(MaterialTheme.INSTANCE.getColors(composer, 6))) : 0L;
        // The disabled tracks reuse the enabled track alphas, applied on top of the already
        // composited colors.
        ButtonColors buttonColors = new ButtonColors(checkedColor, Color2.withAlpha(checkedTrackColor, checkedTrackAlpha), uncheckedColor, Color2.withAlpha(uncheckedTrackColor, uncheckedTrackAlpha), disabledCheckedColor, Color2.withAlpha(disabledCheckedTrackColor, checkedTrackAlpha), disabledUncheckedColor, Color2.withAlpha(disabledUncheckedTrackColor, uncheckedTrackAlpha));
        composer.endReplaceableGroup();
        return buttonColors;
    }

    /**
     * Two unchecked casts: the map value under key must be a Supplier, and what it returns must
     * itself be a Supplier, which is returned without being called. A missing key gives null and
     * fails the null check.
     */
    public static final Supplier<Object> resolveSlot(Supplier<Map> slotHolder, Object key) {
        Intrinsics.checkNotNullParameter(slotHolder, "<this>");
        Supplier<Object> slotValue = (Supplier<Object>) slotHolder.get().get(key);
        Intrinsics.checkNotNullParameter(slotValue, "<this>");
        return (Supplier<Object>) slotValue.get();
    }

    public static final long centerOf(long size) {
        // Halves each dimension: a 100 x 40 size gives (50, 20). Size packs width in the high
        // 32 bits and height in the low 32 bits.
        return MediaUtils.packFloats(Float.intBitsToFloat((int) (size >> 32)) / 2.0f, Float.intBitsToFloat((int) size) / 2.0f);
    }

    /**
     * Returns null for an absent extension instead of the default value protobuf's getExtension
     * would give, so callers can tell unset from default.
     */
    public static final Object getExtensionOrNull(GeneratedMessageLite.ExtendableMessage extendableMessage, GeneratedMessageLite.GeneratedExtension generatedExtension) {
        Intrinsics.checkNotNullParameter(extendableMessage, "<this>");
        Intrinsics.checkNotNullParameter(generatedExtension, "extension");
        if (extendableMessage.hasExtension(generatedExtension)) {
            return extendableMessage.getExtension(generatedExtension);
        }
        return null;
    }

    public static final Object getRepeatedExtensionAt(GeneratedMessageLite.ExtendableMessage extendableMessage, GeneratedMessageLite.GeneratedExtension generatedExtension, int index) {
        Intrinsics.checkNotNullParameter(extendableMessage, "<this>");
        // FieldSet and the extension's descriptor are package-private in protobuf-javalite, so the
        // count and element are read through the public repeated-extension accessors.
        if (!generatedExtension.isRepeated()) {
            throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
        }
        Object result;
        // An index at or past the element count returns null instead of throwing, including for an
        // absent extension whose count is 0.
        if (index < extendableMessage.getExtensionCount(generatedExtension)) {
            result = extendableMessage.getExtension(generatedExtension, index);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns the scope already stored in the lifecycle when there is one; otherwise creates one
     * on a SupervisorJob with Dispatchers.Main.immediate and tries to publish it with
     * compareAndSet. If another thread stores first, this call drops its own scope and reads the
     * winner, so every caller gets the same instance.
     */
    public static final LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "<this>");
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl;
        boolean stored;
        do {
            lifecycleCoroutineScopeImpl = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();
            if (lifecycleCoroutineScopeImpl != null) {
                return lifecycleCoroutineScopeImpl;
            }
            stored = true;
            Job job = SupervisorKt.SupervisorJob(null);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            CoroutineContext context = job.plus(Dispatchers.getMain().getImmediate());
            lifecycleCoroutineScopeImpl = new LifecycleCoroutineScopeImpl(lifecycle, context);
            AtomicReference<Object> atomicReference = lifecycle.getInternalScopeRef();
            // Retries only while the reference is still null; once another scope is present this
            // attempt is abandoned and the outer loop returns that one.
            while (!atomicReference.compareAndSet(null, lifecycleCoroutineScopeImpl)) {
                if (atomicReference.get() != null) {
                    stored = false;
                    break;
                }
            }
        } while (!stored);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Only the caller that stored the scope reaches this launch, so it runs once per
        // lifecycle.
        // register() launches on Dispatchers.Main.immediate and adds the scope as an observer of
        // the lifecycle (or cancels it if the lifecycle is already destroyed).
        lifecycleCoroutineScopeImpl.register();
        return lifecycleCoroutineScopeImpl;
    }

    public static final Modifier applyPadding(Modifier modifier, PaddingValues paddingValues) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");
        return PaddingKt.padding(modifier, paddingValues);
    }

    public static final Modifier paddingAll(Modifier modifier, float all) {
        Intrinsics.checkNotNullParameter(modifier, "$this$padding");
        return ComposeValues.padding(modifier, all, all, all, all);
    }

    public static final Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical) {
        Intrinsics.checkNotNullParameter(modifier, "$this$padding");
        return ComposeValues.padding(modifier, horizontal, vertical, horizontal, vertical);
    }

    /**
     * Bits 1 and 2 zero horizontal and vertical before delegating, as
     * symmetricPaddingOrZero$default does for PaddingValues.
     */
    public static Modifier paddingSymmetricOrZero$default(Modifier modifier, float horizontal, float vertical, int mask) {
        if ((mask & 1) != 0) {
            horizontal = 0;
        }
        if ((mask & 2) != 0) {
            vertical = 0;
        }
        return paddingSymmetric(modifier, horizontal, vertical);
    }

    public static final Modifier paddingEach(Modifier modifier, float start, float top, float end, float bottom) {
        Intrinsics.checkNotNullParameter(modifier, "$this$padding");
        return ComposeValues.padding(modifier, start, top, end, bottom);
    }

    /**
     * Bits 1, 2, 4 and 8 zero start, top, end and bottom; mask 5 zeros start and end and keeps top
     * and bottom.
     */
    public static Modifier paddingEachOrZero$default(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        if ((mask & 1) != 0) {
            start = 0;
        }
        if ((mask & 2) != 0) {
            top = 0;
        }
        if ((mask & 4) != 0) {
            end = 0;
        }
        if ((mask & 8) != 0) {
            bottom = 0;
        }
        return paddingEach(modifier, start, top, end, bottom);
    }

    /**
     * Fails on the first report rather than collecting it, naming the class and the unresolved
     * classes; reportCannotInferVisibility throws the same way.
     */
    @Override
    public void reportIncompleteHierarchy(ClassDescriptor classDescriptor, List arrayList) {
        Intrinsics.checkNotNullParameter(classDescriptor, "descriptor");
        throw new IllegalStateException("Incomplete hierarchy for class " + classDescriptor.getName() + ", unresolved classes " + arrayList);
    }

    @Override
    public void reportCannotInferVisibility(CallableMemberDescriptor descriptorRef) {
        Intrinsics.checkNotNullParameter(descriptorRef, "descriptor");
        throw new IllegalStateException("Cannot infer visibility for " + descriptorRef);
    }

    /**
     * obj must be a Pair of the handler set and the bridge's handler map. Each handler is
     * unregistered under its own key before the set is cleared, so a second call unregisters nothing.
     */
    @Override
    public void accept(Object obj) {
        Pair jsSession = (Pair) obj;
        Log.i("Ads", "Ending javascript session.");
        Pair session = jsSession;
        // remove(key, value) drops a map entry only while that key still maps to an equal handler,
        // so a different handler registered under the same key stays.
        for (AbstractMap.SimpleEntry simpleEntry : (HashSet<AbstractMap.SimpleEntry>) session.getFirst()) {
            Log.i("Ads", "Unregistering eventhandler: ".concat(String.valueOf(simpleEntry.getValue().toString())));
            ((Map) session.getSecond()).remove((String) simpleEntry.getKey(), simpleEntry.getValue());
        }
        ((HashSet) session.getFirst()).clear();
    }

    @Override
    public Object get() {
        Map keys = app.core.Registry.ENTRIES;
        // Reads the flag value anew on every call; nothing is cached in this instance.
        return app.shared.FeatureFlags.SUPPLIER.get().value();
    }

    /**
     * The int argument is ignored; the object behaves like one made with the no-argument
     * constructor.
     */
    public SetupHelpers(int i) {
    }

    /**
     * Codes 2 to 8 have their own names; every other code, including 0, 1 and negatives, falls to
     * WRONG_EXP_SETUP.
     */
    public static String describeErrorCode(int code) {
        switch (code) {
            case 2:
                return "CONTEXT_NOT_AN_ACTIVITY";
            case 3:
                return "CONTEXT_NULL";
            case 4:
                return "CCT_NOT_SUPPORTED";
            case 5:
                return "CCT_READY_TO_OPEN";
            case 6:
                return "ACTIVITY_NOT_FOUND";
            case 7:
                return "EMPTY_URL";
            case 8:
                return "UNKNOWN";
            default:
                return "WRONG_EXP_SETUP";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original Throwable,
        // checked or not, is thrown as is; callers infer T as RuntimeException.
        throw (T) thrown;
    }
}
