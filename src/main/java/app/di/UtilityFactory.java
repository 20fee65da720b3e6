/*
 * Single class serving as an analytics event, a consumer, an extractor factory, a library-version
 * extractor and a JSON reader. The dropped-frames analytics event needs the three-argument
 * constructor, while the other roles need no state. Static helpers name change states and periods,
 * build strings and launch a permission-deny effect.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.JsonReader;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.viewmodel.ViewModelPermissionDeny;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.Map;

import androidx.compose.runtime.Composer;
import compose.Effects;
import kotlin.coroutines.Continuation;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import formats.StreamExtractor;
import json.JsonValues;
import cyderel.BaseViewModel;
import cyderel.Permission;
import platforminfo.LibraryVersions;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * One instance serves several unrelated interfaces. The dropped-frames constructor keeps its arguments for invoke.
 */
public final class UtilityFactory
        implements ListenerSet.Event, Consumer, ExtractorsFactory,
                LibraryVersions.VersionExtractor, JsonValues.Reader {

    public UtilityFactory() {
    }

    public static String changeStateName(int type) {
        // Values 1 to 3 map to a name, and any other value returns the text "null".
        if (type == 1) return "NONE";
        if (type == 2) return "ADDING";
        if (type == 3) return "REMOVING";
        return "null";
    }

    public static String periodName(int type) {
        // Values 1 to 4 map to a period name, for example 2 gives "WEEK", and any other value
        // returns "null".
        if (type == 1) return "DAY";
        if (type == 2) return "WEEK";
        if (type == 3) return "MONTH";
        if (type == 4) return "YEAR";
        return "null";
    }

    public static String concatObject(String prefix, Object value) {
        // For example ("n=", 5) gives "n=5", and a null value gives "n=null".
        return (prefix + value).toString();
    }

    public static StringBuilder charToBuilder(char c) {
        // Returns a builder that starts with the one character so the caller can keep appending.
        return new StringBuilder().append(c);
    }

    public static void enqueueDfTask(BaseViewModel vm, Permission permission, Continuation continuation, Boolean before, Composer composer) {
        // Wraps the view model, permission and continuation in a ViewModelPermissionDeny and
        // passes before with it to the effect.
        Effects.launchedEffect(before, new ViewModelPermissionDeny(
                vm,
                permission,
                continuation
        ), composer);
    }

    @Override
    public String getInstallerSource(final Context pw) {
        final Context cpw = pw;
        PackageManager packageManager = cpw.getPackageManager();
        String packageName = cpw.getPackageName();
        // Looks up which package installed this app by its package name.
        String packageInstaller = packageManager.getInstallerPackageName(packageName);
        // A missing installer gives an empty string, and any other name is passed through
        // FirebaseCommonRegistrar.b and its result returned.
        String abbreviation = packageInstaller != null ?
                FirebaseCommonRegistrar.b(packageInstaller) : "";
        return abbreviation;
    }

    public Extractor[] createFetchers() {
        // Builds a new one-element array on every call.
        return new Extractor[]{new StreamExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Ignores the uri and the map, so every source gets the same single stream extractor.
        return createFetchers();
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    /**
     * Not final, and left at 0, 0 and null by the no-argument constructor.
     */
    private int droppedFrames;
    private long elapsedMs;
    private AnalyticsListener.EventTime eventTime;

    public UtilityFactory(int droppedFrames, long elapsedMs, AnalyticsListener.EventTime eventTime) {
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
        this.eventTime = eventTime;
    }

    @Override
    public Object read(JsonReader jr) {
        // Delegates the whole read to JsonValues.readValue.
        return JsonValues.readValue(jr);
    }

    @Override
    public void accept(Object dispatcher) {
        ((com.google.android.exoplayer2.drm.c_2.a_2) dispatcher).c();
    }
}
