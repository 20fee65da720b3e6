package migration

import android.content.Context

/**
 * Returns a check that tells whether the app was installed before 'pico'.
 *
 * A stored flag is used when present. Otherwise the app counts as installed before if any of
 * the Flutter preferences homeActionCache, launcher_new or guide is set.
 */
fun wasInstalledBeforePico(contextProvider: AndroidContextProvider): () -> Boolean = {
    contextProvider.context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).let {
        // A stored flag wins even when false. Only without it are the three keys checked, named
        // with the 'flutter.' prefix of Flutter's preference plugin.
        if (it.contains("BSP:was_installed_before_pico")) {
            it.getBoolean("BSP:was_installed_before_pico", false)
        } else {
            (it.getString("flutter.homeActionCache", null) != null)
                || (it.getString("flutter.launcher_new", null) != null)
                || (it.getString("flutter.guide", null) != null)
        }
    }
}
