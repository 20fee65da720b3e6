/*
 * Defines featureFlagsScreen and jalraLixScreen. Both are built from lambdas that run the same
 * steps against different view model classes. Each lambda resolves a ViewModelStoreOwner from its
 * entry and gets its view model through that owner. It then turns items collected from the view
 * model into two maps: Permission.SinglePermission keys to qi.j_2 values, and
 * Permission.MultiplePermissions keys to whatever hu.w_2.h returns. Two loops report every map
 * entry back through the notify helpers. The same maps then go to an action handler for
 * consumePendingAction, and the screen composable is called last.
 */
package app.raldalor

import androidx.lifecycle.ViewModelStoreOwner
import app.di.collectActionsAsStateList
import app.di.collectActionsAsStateSet
import app.di.itemsFor
import app.di.notifyMultiplePermissionsDenied
import app.di.notifyMultiplePermissionsGranted
import app.di.notifyMultiplePermissionsRationale
import app.di.notifySinglePermissionDenied
import app.di.notifySinglePermissionGranted
import app.di.notifySinglePermissionRationale
import app.di.viewModel
import app.featureflags2.FeatureFlagsRoute
import app.lifecycle.currentViewModelStoreOwner
import app.runtime.failWith
import app.ui.jalralix.JalraLixScreen
import app.viewmodel.consumePendingAction
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel
import com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel
import cyderel.BaseViewModel
import cyderel.Permission

object DebugScreens {

    /**
     * Built by passing a key, the lambda and false to c2.o_2.h. The lambda takes entry, composer
     * and changed, and every helper inside it receives composer.
     */
    @JvmField
    var featureFlagsScreen: r0.a_2 = c2.o_2.h(1456365240, { entry: i4.h_2, composer: k0.g_2, changed: Int ->
        val viewModelStoreOwner: ViewModelStoreOwner? =
            currentViewModelStoreOwner(changed, entry, "it", composer, -319933576, -550968255, composer)
        // A missing owner ends the lambda here with IllegalStateException and this message, before
        // any view model is requested or any item is collected.
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        // The owner is passed twice, and the view model comes back typed as BaseViewModel<*> so
        // that the shared collect and notify helpers accept it.
        val screenViewModel = viewModel(
            viewModelStoreOwner, composer, 564614654, FeatureFlagsViewModel::class.java, viewModelStoreOwner, composer
        ) as BaseViewModel<*>
        // If the collected list holds no Permission.SinglePermission, itemStates is an empty map
        // and the first loop below has nothing to visit.
        val itemStates = collectActionsAsStateList(screenViewModel, null, screenViewModel, composer, 977754966)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, qi.j_2> {
                // a single permission always ends in an exception here
                failWith(composer)
                throw NullPointerException()
            }
        // Items come from a set here, so each MultiplePermissions key appears once; its value is
        // computed from that key's permissions list.
        val toggleStates = collectActionsAsStateSet(composer, 977755235, screenViewModel)
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { hu.w_2.h(it.permissions, composer) }
        // The iterator yields untyped entries, so key and value are cast back to Permission and
        // qi.j_2; a value of another type would throw ClassCastException.
        val itemIterator = itemsFor(composer, 977755346, itemStates)
        while (itemIterator.hasNext()) {
            val stateEntry = itemIterator.next() as Map.Entry<*, *>
            val permission = stateEntry.key as Permission
            val state = stateEntry.value as qi.j_2
            // The checks run in a fixed order: e() first, then a(), with b() deciding inside the
            // next two branches whether anything is reported. Example: e() false, a() false and
            // b() true reports denied.
            if (state.e()) {
                // Every branch here calls composer.e with its own key and composer.D before
                // continuing, so the two calls stay paired for each entry.
                composer.e(-857799078)
                notifySinglePermissionGranted(screenViewModel, permission, null, true, composer)
                composer.D()
                continue
            }
            if (!state.a()) {
                composer.e(-857798883)
                if (state.b()) {
                    notifySinglePermissionDenied(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            if (state.a()) {
                composer.e(-857798601)
                if (state.b()) {
                    notifySinglePermissionRationale(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            composer.e(-857798352)
            composer.D()
        }
        // Mirrors the first loop for permission groups, testing c() where that loop tested e() and
        // casting each value to qi.a_2.
        val toggleIterator = itemsFor(composer, 977756225, toggleStates)
        while (toggleIterator.hasNext()) {
            val stateEntry = toggleIterator.next() as Map.Entry<*, *>
            val permission = stateEntry.key as Permission
            val state = stateEntry.value as qi.a_2
            if (state.c()) {
                composer.e(-857798191)
                notifyMultiplePermissionsGranted(screenViewModel, permission, null, true, composer)
                composer.D()
                continue
            }
            if (!state.a()) {
                composer.e(-857797996)
                if (state.b()) {
                    notifyMultiplePermissionsDenied(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            if (state.a()) {
                composer.e(-857797714)
                if (state.b()) {
                    notifyMultiplePermissionsRationale(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            composer.e(-857797465)
            composer.D()
        }
        composer.D()
        // Runs after both loops, so every notify call for this pass comes first.
        // FeatureFlagsActionHandler is built from the same two maps and view model that the loops
        // used.
        screenViewModel.consumePendingAction(
            FeatureFlagsActionHandler(itemStates, toggleStates, screenViewModel), composer, 0
        )
        composer.D()
        // The cast back to FeatureFlagsViewModel matches the class requested from the owner; a
        // view model of another type would throw ClassCastException here.
        FeatureFlagsRoute(screenViewModel as FeatureFlagsViewModel, composer, 8)
    }, false)

    /**
     * Repeats the featureFlagsScreen steps with SetJalraLixViewModel, JalraLixActionHandler and
     * JalraLixScreen; only the key given to c2.o_2.h and these three types differ.
     */
    @JvmField
    var jalraLixScreen: r0.a_2 = c2.o_2.h(548513071, { entry: i4.h_2, composer: k0.g_2, changed: Int ->
        val viewModelStoreOwner: ViewModelStoreOwner? =
            currentViewModelStoreOwner(changed, entry, "it", composer, -319933576, -550968255, composer)
        checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val screenViewModel = viewModel(
            viewModelStoreOwner, composer, 564614654, SetJalraLixViewModel::class.java, viewModelStoreOwner, composer
        ) as BaseViewModel<*>
        val itemStates = collectActionsAsStateList(screenViewModel, null, screenViewModel, composer, 977754966)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, qi.j_2> {
                // a single permission always ends in an exception here
                failWith(composer)
                throw NullPointerException()
            }
        val toggleStates = collectActionsAsStateSet(composer, 977755235, screenViewModel)
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { hu.w_2.h(it.permissions, composer) }
        val itemIterator = itemsFor(composer, 977755346, itemStates)
        while (itemIterator.hasNext()) {
            val stateEntry = itemIterator.next() as Map.Entry<*, *>
            val permission = stateEntry.key as Permission
            val state = stateEntry.value as qi.j_2
            if (state.e()) {
                composer.e(-857799078)
                notifySinglePermissionGranted(screenViewModel, permission, null, true, composer)
                composer.D()
                continue
            }
            if (!state.a()) {
                composer.e(-857798883)
                if (state.b()) {
                    notifySinglePermissionDenied(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            if (state.a()) {
                composer.e(-857798601)
                if (state.b()) {
                    notifySinglePermissionRationale(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            composer.e(-857798352)
            composer.D()
        }
        val toggleIterator = itemsFor(composer, 977756225, toggleStates)
        while (toggleIterator.hasNext()) {
            val stateEntry = toggleIterator.next() as Map.Entry<*, *>
            val permission = stateEntry.key as Permission
            val state = stateEntry.value as qi.a_2
            // Group entries test c() first; a true result reports granted and skips the a() and
            // b() checks for that entry.
            if (state.c()) {
                composer.e(-857798191)
                notifyMultiplePermissionsGranted(screenViewModel, permission, null, true, composer)
                composer.D()
                continue
            }
            if (!state.a()) {
                composer.e(-857797996)
                if (state.b()) {
                    notifyMultiplePermissionsDenied(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            if (state.a()) {
                composer.e(-857797714)
                if (state.b()) {
                    notifyMultiplePermissionsRationale(screenViewModel, permission, null, true, composer)
                }
                composer.D()
                continue
            }
            composer.e(-857797465)
            composer.D()
        }
        composer.D()
        // JalraLixActionHandler gets itemStates and toggleStates themselves, so an
        // AskForPermissions action goes through the same state whose result the loops reported. An
        // action whose permission is in neither map still returns true.
        screenViewModel.consumePendingAction(
            JalraLixActionHandler(itemStates, toggleStates, screenViewModel), composer, 0
        )
        composer.D()
        JalraLixScreen(screenViewModel as SetJalraLixViewModel, composer, 8)
    }, false)
}
