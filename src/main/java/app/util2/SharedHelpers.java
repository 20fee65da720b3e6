/*
 * Gathers unrelated static helpers that share no state and need no call order: a FIPS mode check,
 * float packing and point hit tests, copy builders for two screen-state hierarchies, a coroutine
 * delay, a channel factory, error wrapping and reporting, keyframe parsing from a JsonReader,
 * matrix conversion and parsing of a billing purchases bundle. The copy builders take a flags
 * bitmask in which each set bit replaces the matching argument with the value read from the
 * current state. packFloats and isPointInEllipse share one layout: the first value in the high 32
 * bits and the second in the low 32 bits. The class also implements flatten and getSize for its
 * three interfaces.
 */
package app.util2;

import app.airesult.ProcessImageTask;
import animatable.KeyframeSeries;
import animatable.KeyframeValue;
import animatable.MultiDimensionalKeyframeValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import animation.Interpolators;
import avatar.SelectedAvatarImageIndexUIModel;
import explore.cyvedex.state.ScreenState;
import app.error.ReminiError;
import app.analytics4.UiEvent;
import app.listeners.StateListener;
import explore.ExploreContent;
import app.avatars.models.ExploreElementUIModel;
import base.functional.Result;
import app.lantelin.EstimatedRemainingTrainingTime;
import app.lantelin.QualabexGalleryImage;
import graphics.Constants;
import androidx.compose.ui.graphics.Path;
import app.ui.PathShape;
import graphics.ShadowDefaults;
import androidx.compose.ui.graphics.Shape;
import app.qualabex.QualabexUiState;

import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.ui.platform.s1_2;

import checks.Checks;
import kotlin.jvm.internal.Intrinsics;

import paths.BuildersKt;

import continuations.ResultsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import settings.SettingsProvider;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;

import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import shared.ListDefaults;
import measurement.internal.PeriodFormatter;
import shared.Provider;
import measurement.internal.ResultKt;

import kotlin.NoWhenBranchMatchedException;

import text.TextSource;

import graph.Handlers;

import core.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import core.ConflatedChannel;
import core.RendezvousChannel;
import kotlin.Unit;

import kotlin.collections.EmptyList;
import collections.Maps;

import descriptors.Container;
import descriptors.TypeInfo;
import descriptors.TypeInfos;
import descriptors.TypeKey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DefaultExecutorKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import math.Complex;

import ui.Modifier2;

import support.FipsUtil;
import support.Flattener;
import support.LockHolder;
import support.Option;

import registry.Registry;

import layout.CombinedInsets;
import layout.Insets;

import androidx.compose.ui.geometry.Rect;

import shadow.ShadowStyle;

import names.TextRange;
import names.TextValue;

import serial.IndexedCollection;
import views.SetView;

import kotlin.jvm.functions.Function0;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;
import shape.ShapeFactory;

import metrics.Density;
import interpolation.Interpolator;

import billingutil.BillingLogs;
import com.android.billingclient.api.BillingResult;
import billing.BillingResults;

/**
 * Instances serve only the Flattener and Provider methods at the end; every other member is
 * static.
 */
public class SharedHelpers implements Flattener, Provider, Handlers.Callback {
    /**
     * Two separately built instances, so comparing them by reference tells them apart.
     */
    public static final SharedHelpers alternateInstance = new SharedHelpers();
    public static final SharedHelpers defaultInstance = new SharedHelpers();
    public static final LockHolder lock = new LockHolder();
    /**
     * The mutable statics below start null, and nothing in this class assigns them.
     */
    public static ResultsKt dispatcher;
    public static SharedHelpers sharedInstance;
    public static Thread workerThread;

    /**
     * For mode 1 the result is true only when FIPS is off. For any other mode it is true when FIPS
     * is off, and when FIPS is on it also needs the Conscrypt build check to pass. Example: mode 2
     * with FIPS on and no Conscrypt returns false.
     */
    public static boolean isFipsModeEnabled(int mode) {
        if (mode - 1 != 0) {
            if (FipsUtil.isFipsEnabled()) {
                Boolean isFips;
                try {
                    // The class is looked up by reflection, so a missing library ends in the catch
                    // block rather than a link error.
                    Class<?> conscryptClass = Class.forName("org.conscrypt.Conscrypt");
                    Method isBoringSslFIPSBuild = conscryptClass.getMethod("isBoringSslFIPSBuild");
                    isFips = (Boolean) isBoringSslFIPSBuild.invoke(null);
                } catch (Exception e) {
                    FipsUtil.LOGGER.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil", "checkConscryptIsAvailableAndUsesFipsBoringSsl", "Conscrypt is not available or does not support checking for FIPS build.");
                    // Any lookup or invoke failure counts as a build without FIPS support.
                    isFips = Boolean.FALSE;
                }
                if (!isFips) {
                    return false;
                }
            }
            return true;
        }
        return !FipsUtil.isFipsEnabled();
    }

    /**
     * The option value is cast to String, so any other type throws ClassCastException.
     * TextUtils.isEmpty is true only for null or length 0, so a value of only spaces is still
     * added.
     */
    public static void addIfNotEmpty(ArrayList list, Option option) {
        String str = (String) option.getValue();
        if (!TextUtils.isEmpty(str)) {
            list.add(str);
        }
    }

    // Packs the bits of the first float into the high half and the second into the low half.
    public static final long packFloats(float first, float second) {
        long high = Float.floatToIntBits(first);
        // The 0xFFFFFFFF mask is needed because floatToIntBits returns an int, and a negative int
        // would sign-extend and overwrite the high half. Example: second = -1.0f gives 0xBF800000,
        // which without the mask widens to 0xFFFFFFFFBF800000.
        long packed = Float.floatToIntBits(second) & 4294967295L | high << 32;
        int stable = Constants.VALUE;
        return packed;
    }

    /**
     * A negative input gives a purely imaginary result, so -4.0 yields (0, 2). NaN and -0.0 fail
     * the < 0.0 test and go to the real branch.
     */
    public static final Complex complexSqrt(double value) {
        return value < 0.0d ? new Complex(0.0d, Math.sqrt(Math.abs(value))) : new Complex(Math.sqrt(value), 0.0d);
    }

    /**
     * Default-argument builder: bit 1 takes exploreContent, 2 bannerElement, 4 gallerySections and
     * 8 mainScreenPadding from the state instead of from the arguments. Example: flags 5 takes
     * content and sections from the state and keeps the given banner and padding.
     */
    public static ScreenState.Ready copyExploreState(ScreenState state, ExploreContent exploreContent, ExploreElementUIModel bannerElement, ArrayList gallerySections, float mainScreenPadding, int flags) {
        List sections = gallerySections;
        ScreenState.Ready ready;
        if ((flags & 1) != 0) {
            if (state instanceof ScreenState.Ready) {
                ready = (ScreenState.Ready) state;
            } else {
                ready = null;
            }
            if (ready != null) {
                exploreContent = ready.exploreContent;
                // A Ready state holding null content or sections falls back to the empty value, so
                // the non-null checks below pass.
                if (exploreContent == null) {
                    exploreContent = ExploreContent.EMPTY;
                }
            } else {
                exploreContent = ExploreContent.EMPTY;
            }
        }
        if ((flags & 2) != 0) {
            if (state instanceof ScreenState.Ready) {
                ready = (ScreenState.Ready) state;
            } else {
                ready = null;
            }
            if (ready != null) {
                bannerElement = ready.bannerElement;
            } else {
                bannerElement = null;
            }
        }
        if ((flags & 4) != 0) {
            if (state instanceof ScreenState.Ready) {
                ready = (ScreenState.Ready) state;
            } else {
                ready = null;
            }
            if (ready != null) {
                sections = ready.gallerySections;
                if (sections == null) {
                    sections = EmptyList.INSTANCE;
                }
            } else {
                sections = EmptyList.INSTANCE;
            }
        }
        if ((flags & 8) != 0) {
            if (state instanceof ScreenState.Ready) {
                ready = (ScreenState.Ready) state;
            } else {
                ready = null;
            }
            if (ready != null) {
                mainScreenPadding = ready.mainScreenPadding;
            } else {
                mainScreenPadding = 0;
            }
        }
        Intrinsics.checkNotNullParameter(state, "$this$copyState");
        Intrinsics.checkNotNullParameter(exploreContent, "exploreContent");
        Intrinsics.checkNotNullParameter(sections, "gallerySections");
        // Only Ready can be copied; any other state reaches the exception, even after the flag
        // steps have filled in empty defaults.
        if (state instanceof ScreenState.Ready) {
            return new ScreenState.Ready(exploreContent, bannerElement, sections, mainScreenPadding);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Each bit from 1 up to 8192 selects one field to read from the current state, in the order
     * the locals are declared. A clear bit uses the argument when there is one and otherwise a
     * zero, false or null default. Gallery, prompt and loadingMessage become null when bits 1, 256
     * and 1024 are clear, so the checks below throw unless all three are set. The returned state
     * has the same subtype as the input.
     */
    public static QualabexUiState copyGalleryState$default(QualabexUiState qualabexUiState, SelectedAvatarImageIndexUIModel selectedIndex, float mainScreenPadding, Map generatedCollections, ProcessImageTask processImageTask, int flags) {
        EstimatedRemainingTrainingTime remainingTrainingTime = null;
        Map<String, List<QualabexGalleryImage>> gallery;
        SelectedAvatarImageIndexUIModel selectedAvatarImageIndex;
        int maxFreeImageGenerations;
        int maxPremiumImageGenerations;
        int maxFreeTagGenerations;
        int maxPremiumTagGenerations;
        boolean showTextbox;
        String prompt;
        float progress;
        String loadingMessage;
        Map collections;
        ProcessImageTask task;
        if ((flags & 1) != 0) {
            gallery = qualabexUiState.getGallery();
        } else {
            gallery = null;
        }
        if ((flags & 2) != 0) {
            selectedAvatarImageIndex = qualabexUiState.getSelectedAvatarImageIndexUIModel();
        } else {
            selectedAvatarImageIndex = selectedIndex;
        }
        if ((flags & 4) != 0) {
            maxFreeImageGenerations = qualabexUiState.getMaxFreeDailyImageGenerations();
        } else {
            maxFreeImageGenerations = 0;
        }
        if ((flags & 8) != 0) {
            maxPremiumImageGenerations = qualabexUiState.getMaxPremiumDailyImageGenerations();
        } else {
            maxPremiumImageGenerations = 0;
        }
        if ((flags & 16) != 0) {
            maxFreeTagGenerations = qualabexUiState.getMaxFreeDailyTagGenerations();
        } else {
            maxFreeTagGenerations = 0;
        }
        if ((flags & 32) != 0) {
            maxPremiumTagGenerations = qualabexUiState.getMaxPremiumDailyTagGenerations();
        } else {
            maxPremiumTagGenerations = 0;
        }
        if ((flags & 64) != 0) {
            showTextbox = qualabexUiState.getShowTextbox();
        } else {
            showTextbox = false;
        }
        if ((flags & 128) != 0) {
            mainScreenPadding = qualabexUiState.getMainScreenPadding();
        }
        if ((flags & 256) != 0) {
            QualabexUiState.ModelLoaded modelLoaded = null;
            if (qualabexUiState instanceof QualabexUiState.ModelLoaded) {
                modelLoaded = (QualabexUiState.ModelLoaded) qualabexUiState;
            }
            // The prompt comes from ModelLoaded first. Only if that is absent or null does it try
            // GeneratingImages, then the empty string.
            if (modelLoaded == null || (prompt = modelLoaded.prompt) == null) {
                QualabexUiState.GeneratingImages generatingImages = null;
                if (qualabexUiState instanceof QualabexUiState.GeneratingImages) {
                    generatingImages = (QualabexUiState.GeneratingImages) qualabexUiState;
                }
                if (generatingImages != null) {
                    prompt = generatingImages.prompt;
                } else {
                    prompt = "";
                }
            }
        } else {
            prompt = null;
        }
        if ((flags & 512) != 0) {
            QualabexUiState.GeneratingImages generatingImages = null;
            if (qualabexUiState instanceof QualabexUiState.GeneratingImages) {
                generatingImages = (QualabexUiState.GeneratingImages) qualabexUiState;
            }
            if (generatingImages != null) {
                progress = generatingImages.progress;
            } else {
                // A state that is not generating gets 0.01 rather than 0 when the bit is set,
                // while a clear bit gives 0.
                progress = 0.01f;
            }
        } else {
            progress = 0.0f;
        }
        if ((flags & 1024) != 0) {
            QualabexUiState.GeneratingImages generatingImages = null;
            if (qualabexUiState instanceof QualabexUiState.GeneratingImages) {
                generatingImages = (QualabexUiState.GeneratingImages) qualabexUiState;
            }
            if (generatingImages != null) {
                loadingMessage = generatingImages.loadingMessage;
                if (loadingMessage == null) {
                    loadingMessage = "";
                }
            } else {
                loadingMessage = "";
            }
        } else {
            loadingMessage = null;
        }
        if ((flags & 2048) != 0) {
            QualabexUiState.ModelLoaded modelLoaded = null;
            if (qualabexUiState instanceof QualabexUiState.ModelLoaded) {
                modelLoaded = (QualabexUiState.ModelLoaded) qualabexUiState;
            }
            // Same fallback chain as the prompt: ModelLoaded, then GeneratingImages, then the
            // empty map.
            if (modelLoaded == null || (collections = modelLoaded.generatedCollections) == null) {
                QualabexUiState.GeneratingImages generatingImages = null;
                if (qualabexUiState instanceof QualabexUiState.GeneratingImages) {
                    generatingImages = (QualabexUiState.GeneratingImages) qualabexUiState;
                }
                if (generatingImages != null) {
                    collections = generatingImages.generatedCollections;
                } else {
                    collections = Maps.EMPTY_MAP;
                }
            }
        } else {
            collections = generatedCollections;
        }
        if ((flags & 4096) != 0) {
            QualabexUiState.ModelLoaded modelLoaded = null;
            if (qualabexUiState instanceof QualabexUiState.ModelLoaded) {
                modelLoaded = (QualabexUiState.ModelLoaded) qualabexUiState;
            }
            if (modelLoaded != null) {
                task = modelLoaded.processImageTask;
            } else {
                task = null;
            }
        } else {
            task = processImageTask;
        }
        // remainingTrainingTime is only read from a ModelTraining state and stays null otherwise.
        // Only the ModelTraining copy uses it.
        if ((flags & 8192) != 0) {
            QualabexUiState.ModelTraining modelTraining = null;
            if (qualabexUiState instanceof QualabexUiState.ModelTraining) {
                modelTraining = (QualabexUiState.ModelTraining) qualabexUiState;
            }
            if (modelTraining != null) {
                remainingTrainingTime = modelTraining.remainingTrainingTime;
            }
        }
        Intrinsics.checkNotNullParameter(qualabexUiState, "$this$copyState");
        Intrinsics.checkNotNullParameter(gallery, "gallery");
        Intrinsics.checkNotNullParameter(prompt, "prompt");
        Intrinsics.checkNotNullParameter(loadingMessage, "loadingMessage");
        Intrinsics.checkNotNullParameter(collections, "generatedCollections");
        // Each subtype receives only the fields its constructor takes. Note that GeneratingImages
        // gets collections before prompt, while ModelLoaded gets prompt first.
        if (qualabexUiState instanceof QualabexUiState.Loading) {
            return new QualabexUiState.Loading(gallery, selectedAvatarImageIndex, maxFreeImageGenerations, maxPremiumImageGenerations, maxFreeTagGenerations, maxPremiumTagGenerations, showTextbox, mainScreenPadding);
        }
        if (qualabexUiState instanceof QualabexUiState.NoModel) {
            return new QualabexUiState.NoModel(gallery, selectedAvatarImageIndex, maxFreeImageGenerations, maxPremiumImageGenerations, maxFreeTagGenerations, maxPremiumTagGenerations, showTextbox, mainScreenPadding);
        }
        if (qualabexUiState instanceof QualabexUiState.ModelTraining) {
            return new QualabexUiState.ModelTraining(gallery, selectedAvatarImageIndex, maxFreeImageGenerations, maxPremiumImageGenerations, maxFreeTagGenerations, maxPremiumTagGenerations, showTextbox, mainScreenPadding, remainingTrainingTime);
        }
        if (qualabexUiState instanceof QualabexUiState.ModelLoaded) {
            return new QualabexUiState.ModelLoaded(gallery, selectedAvatarImageIndex, maxFreeImageGenerations, maxPremiumImageGenerations, maxFreeTagGenerations, maxPremiumTagGenerations, showTextbox, mainScreenPadding, prompt, collections, task);
        }
        if (qualabexUiState instanceof QualabexUiState.GeneratingImages) {
            return new QualabexUiState.GeneratingImages(gallery, selectedAvatarImageIndex, maxFreeImageGenerations, maxPremiumImageGenerations, maxFreeTagGenerations, maxPremiumTagGenerations, showTextbox, mainScreenPadding, collections, prompt, progress, loadingMessage);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Bits 2, 4, 8 and 16 replace the matching argument with its default; no bit is checked for
     * errorTypeEqualsToAnything, so it always comes from the caller. The two fixed constructor
     * arguments are passed as false and true whatever the flags are.
     */
    public static TypeCheckerState createTypeCheckerState(boolean errorTypeEqualsToAnything, boolean stubTypeEqualsToAnything, ClassicTypeSystemContext typeSystemContext, KotlinTypePreparator kotlinTypePreparator, KotlinTypeRefiner kotlinTypeRefiner, int flags) {
        if ((flags & 2) != 0) {
            stubTypeEqualsToAnything = true;
        }
        if ((flags & 4) != 0) {
            typeSystemContext = SimpleClassicTypeSystemContext.INSTANCE;
        }
        if ((flags & 8) != 0) {
            kotlinTypePreparator = KotlinTypePreparator.Default.INSTANCE;
        }
        if ((flags & 16) != 0) {
            kotlinTypeRefiner = KotlinTypeRefiner.Default.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(typeSystemContext, "typeSystemContext");
        Intrinsics.checkNotNullParameter(kotlinTypePreparator, "kotlinTypePreparator");
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return new TypeCheckerState(errorTypeEqualsToAnything, stubTypeEqualsToAnything, false, true, typeSystemContext, kotlinTypePreparator, kotlinTypeRefiner);
    }

    public static final Object delay(long time, Continuation continuation) {
        // A zero or negative time returns at once without suspending or checking for cancellation.
        if (time <= 0) {
            return Unit.INSTANCE;
        }
        // The continuation is intercepted so that the resume runs on the caller's dispatcher.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        // At Long.MAX_VALUE no resume is scheduled, so the coroutine stays suspended until it is
        // cancelled.
        if (time < Long.MAX_VALUE) {
            CoroutineContext coroutineContext = cancellableContinuation.getContext();
            CoroutineContext.Element element = coroutineContext.get(ContinuationInterceptor.Key.INSTANCE);
            Delay delay = null;
            // The dispatcher is used when it implements Delay; otherwise the shared default delay
            // schedules the resume.
            if (element instanceof Delay) {
                delay = (Delay) element;
            }
            if (delay == null) {
                delay = DefaultExecutorKt.getDefaultDelay();
            }
            delay.scheduleResumeAfterDelay(time, cancellableContinuation);
        }
        Object result = cancellableContinuation.getResult();
        // COROUTINE_SUSPENDED is returned when the resume has not happened yet; any other result
        // means the wait already ended and is reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the start and end stored at the index and joins them into one range.
     */
    public static final TextRange readTextRange(TextSource textSource, int index) {
        Intrinsics.checkNotNullParameter(textSource, "<this>");
        return TextRange.of(textSource.getStart(index), textSource.getEnd(index));
    }

    public static final TextValue readResourceString(TextSource textSource, int index) {
        Intrinsics.checkNotNullParameter(textSource, "<this>");
        return TextValue.fromString(textSource.getString(index));
    }

    /**
     * trim removes only characters at or below U+0020, so "\t " counts as blank but a string of
     * U+00A0 does not.
     */
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The point is treated as a square 0.01 units wide. It counts as inside when combining the
     * shape with that square leaves a non-empty path, so points within 0.005 of an edge can still
     * register.
     */
    public static final boolean isPointInPath(PathShape pathShape, float x, float y) {
        Rect rect = new Rect(x - 0.005f, y - 0.005f, x + 0.005f, y + 0.005f);
        Path pathCreatePath = BuildersKt.createPath();
        pathCreatePath.addRect(rect);
        Path pathCreatePath2 = BuildersKt.createPath();
        pathCreatePath2.op(pathShape, pathCreatePath, 1);
        boolean zIsEmpty = pathCreatePath2.isEmpty();
        // Both temporary paths are reset once the emptiness result has been read.
        pathCreatePath2.reset();
        pathCreatePath.reset();
        return !zIsEmpty;
    }

    /**
     * radii uses the packFloats layout: width in the high 32 bits and height in the low 32 bits.
     * Example: point (3, 0), center (0, 0), radii (3, 2) gives 0/4 + 9/9 = 1, which is inside
     * because the test is <=. A zero radius makes a term Infinity or NaN, and the test is then
     * false.
     */
    public static final boolean isPointInEllipse(float x, float y, float centerX, float centerY, long radii) {
        float fWidth = Float.intBitsToFloat((int) (radii >> 32));
        float fHeight = Float.intBitsToFloat((int) radii);
        return ((y - centerY) * (y - centerY)) / (fHeight * fHeight) + ((x - centerX) * (x - centerX)) / (fWidth * fWidth) <= 1.0f;
    }

    /**
     * A SetView hands back whatever its getSet returns. Any other collection is copied by index
     * into a HashSet, so duplicates collapse: [a, b, a] gives a set of 2.
     */
    public static final Set toSet(IndexedCollection indexedCollection) {
        Intrinsics.checkNotNullParameter(indexedCollection, "<this>");
        if (indexedCollection instanceof SetView) {
            SetView setView = (SetView) indexedCollection;
            return setView.getSet();
        }
        HashSet hashSet = new HashSet<>(indexedCollection.size());
        int iSize = indexedCollection.size();
        for (int index = 0; index < iSize; index++) {
            hashSet.add(indexedCollection.get(index));
        }
        return hashSet;
    }

    /**
     * After validation, mode 1 builds a rendezvous channel, 2 a conflated channel and 3 a buffered
     * channel. Any other nonzero mode throws NoWhenBranchMatchedException.
     */
    public static final Channel createBufferByMode(int mode, Function0 channelInitializer) {
        Checks.requireValid(mode, "mode");
        if (mode == 0) {
            throw null;
        }
        int ordinal = mode - 1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                return new BufferedChannel<>(channelInitializer);
            }
            return new ConflatedChannel<>(channelInitializer);
        }
        return new RendezvousChannel<>(channelInitializer);
    }

    /**
     * An Error's payload is cast to Throwable and rewrapped as a new Error carrying severity,
     * category and domain. A Success is returned unchanged, and any other Result subtype throws.
     */
    public static final Result wrapErrorResult(Result result, int severity, ReminiError.Category category, ReminiError.Domain domain) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        Checks.requireValid(severity, "severity");
        if (result instanceof Result.Error) {
            ReminiError appError = createErrorEvent((Throwable) ((Result.Error) result).error, severity, category, domain);
            result = new Result.Error<>(appError);
        } else if (!(result instanceof Result.Success)) {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * The three single-value parsers below read with scale 1.0; parseMultiDimensionalKeyframeValue
     * uses the display density instead, plus its own interpolator and a true flag.
     */
    public static KeyframeValue parseKeyframeValue(JsonReader source, LottieComposition geometry) {
        return new KeyframeValue(ShapeFactory.create(source, geometry, 1.0f, androidx.appcompat.widget.o_2.J, false));
    }

    public static AnimatableFloatValue parseScaledKeyframeValue(JsonReader jsonReader2, LottieComposition geometry, boolean scaleToDensity) throws IOException {
        return AnimatableValueParser.parseFloat(jsonReader2, geometry, scaleToDensity);
    }

    public static KeyframeSeries parseKeyframeSeries(JsonReader source, LottieComposition geometry) {
        return new KeyframeSeries(ShapeFactory.create(source, geometry, 1.0f, Interpolators.DEFAULT, false));
    }

    public static MultiDimensionalKeyframeValue parseMultiDimensionalKeyframeValue(JsonReader source, LottieComposition geometry) {
        return new MultiDimensionalKeyframeValue(ShapeFactory.create(source, geometry, Density.getDensity(), Interpolator.INSTANCE, true));
    }

    // Writes the 3x3 matrix into the array as a 4x4 matrix in column-major order.
    public static final void setFromMatrix(Matrix matrix, float[] values) {
        // The array must hold at least 16 floats; getValues writes the first 9 in row-major order
        // and the code overwrites them in place.
        float[] setFrom = values;
        Intrinsics.checkNotNullParameter(setFrom, "$this$setFrom");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        matrix.getValues(setFrom);
        // All nine values are read into locals first because the same array is both source and
        // destination; writing slot 1 before reading it would lose skewX.
        float scaleX = setFrom[0];
        float skewX = setFrom[1];
        float transX = setFrom[2];
        float skewY = setFrom[3];
        float scaleY = setFrom[4];
        float transY = setFrom[5];
        float persp0 = setFrom[6];
        float persp1 = setFrom[7];
        float persp2 = setFrom[8];
        setFrom[0] = scaleX;
        setFrom[1] = skewY;
        setFrom[2] = 0.0f;
        setFrom[3] = persp0;
        setFrom[4] = skewX;
        setFrom[5] = scaleY;
        setFrom[6] = 0.0f;
        setFrom[7] = persp1;
        setFrom[8] = 0.0f;
        setFrom[9] = 0.0f;
        setFrom[10] = 1.0f;
        setFrom[11] = 0.0f;
        setFrom[12] = transX;
        setFrom[13] = transY;
        setFrom[14] = 0.0f;
        setFrom[15] = persp2;
    }

    /**
     * Elevation of zero or less returns the modifier unchanged. Float.compare ranks NaN above
     * every number, so NaN still adds a shadow. The default color is passed for both color
     * arguments.
     */
    public static Modifier2 shadow$default(Modifier2 modifier2, float elevation, Shape shape) {
        long color = ShadowDefaults.DEFAULT_COLOR;
        Intrinsics.checkNotNullParameter(modifier2, "$this$shadow");
        Intrinsics.checkNotNullParameter(shape, "shape");
        if (!(Float.compare(elevation, 0) > 0)) {
            return modifier2;
        }
        return s1_2.a(modifier2, ResultKt.createModifier(Modifier2.ModifierCompanion.INSTANCE, new ShadowStyle(elevation, shape, false, color, color)));
    }

    /**
     * Copies source[startIndex, endIndex) to destination from destinationOffset. Example: start 2,
     * end 5, offset 0 fills destination[0..2] with source[2..4]. Nothing is copied when startIndex
     * >= endIndex, and out-of-range indices throw.
     */
    public static final void copyChars(String source, char[] destination, int destinationOffset, int startIndex, int endIndex) {
        for (int index = startIndex; index < endIndex; index++) {
            destination[(destinationOffset + index) - startIndex] = source.charAt(index);
        }
    }

    public static final TypeInfo findDescriptor(TypeKey typeKey) {
        Intrinsics.checkNotNullParameter(typeKey, "<this>");
        // On a cache miss a new descriptor is created; this method does not store it back into the
        // cache.
        TypeInfo typeInfo = (TypeInfo) Registry.cache.get(typeKey);
        return typeInfo == null ? TypeInfos.create(typeKey) : typeInfo;
    }

    public static final ReminiError createErrorEvent(Throwable throwable, int severity, ReminiError.Category category, ReminiError.Domain domain) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // Severity is validated before the error object is built; category and domain are passed
        // through without checks.
        Checks.requireValid(severity, "severity");
        return new ReminiError(severity, category, domain, throwable);
    }

    /**
     * Reports the error event to analytics as an ErrorOccurred event.
     */
    public static final void trackErrorEvent(ReminiError errorEvent, StateListener tracker) {
        // Only the error object is null-checked; a null tracker fails when onStateChanged is
        // called.
        Intrinsics.checkNotNullParameter(errorEvent, "<this>");
        tracker.onStateChanged(new UiEvent.ErrorOccurred(errorEvent));
    }

    public static final CombinedInsets combineInsets(Insets outer, Insets other) {
        // Only the second insets argument is null-checked; outer is stored as given.
        Intrinsics.checkNotNullParameter(other, "insets");
        return new CombinedInsets(outer, other);
    }

    /**
     * Checks run in a fixed order: null bundle, then a nonzero response code, then missing keys,
     * then null lists. A nonzero code returns a result carrying that code and the bundle's debug
     * message; every other failure returns the shared error result.
     */
    public static BillingResult parsePurchasesResult(String operation, Bundle bundle) {
        BillingResult billingResult = BillingResults.ERROR_RESULT;
        if (bundle == null) {
            BillingLogs.logError("BillingClient", String.format("%s got null owned items list", operation));
            return billingResult;
        }
        int responseCode = BillingLogs.getResponseCode(bundle, "BillingClient");
        String debugMessage = BillingLogs.getDebugMessage(bundle, "BillingClient");
        BillingResult responseResult = new BillingResult();
        responseResult.responseCode = responseCode;
        responseResult.debugMessage = debugMessage;
        if (responseCode != 0) {
            BillingLogs.logError("BillingClient", String.format("%s failed. Response code: %s", operation, Integer.valueOf(responseCode)));
            return responseResult;
        }
        if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            BillingLogs.logError("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", operation));
            return billingResult;
        }
        ArrayList<String> skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        ArrayList<String> purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The lists are checked in the order SKUs, purchases, signatures, and only the first null
        // one is logged. Example: SKUs present and purchases null logs the purchases message and
        // returns the error result.
        if (skus != null) {
            if (purchases != null) {
                if (signatures == null) {
                    BillingLogs.logError("BillingClient", String.format("Bundle returned from %s contains null signatures list.", operation));
                } else {
                    return BillingResults.OK_RESULT;
                }
            } else {
                BillingLogs.logError("BillingClient", String.format("Bundle returned from %s contains null purchases list.", operation));
            }
            return billingResult;
        }
        BillingLogs.logError("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", operation));
        return billingResult;
    }

    @Override
    public Iterable flatten(Object receiver) {
        // The receiver must be a Container, or the cast throws ClassCastException.
        return ((Container) receiver).getData().getValues();
    }

    @Override
    public Object getSize() {
        List defaults = ListDefaults.EMPTY_LIST;
        // Reads the current setting, narrows it to int and returns it boxed as an Integer.
        return (int) SettingsProvider.INSTANCE.get().getValue();
    }
}
