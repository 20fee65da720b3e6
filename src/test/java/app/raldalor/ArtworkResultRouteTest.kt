/*
 * Builds a NavHostController with a ComposeNavigator and registers AIResult's displayName as a
 * route template with its navArguments. It navigates to the concrete route and reads each argument
 * back, URL-decoded, as the view model does. The sample values contain a slash, an ampersand,
 * dollar tokens and a delimiter-joined URL list, so the test shows the route encoding carries them
 * through unchanged.
 */
package app.raldalor

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.ContentType
import app.generation.model.ContentTypeSupport
import app.generation.model.Strength
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ArtworkResultRouteTest {

    @Test
    fun aiResultArgumentsSurviveTheGraphsRouteTemplate() {
        // The prompt and the image list hold characters that would break a route if left
        // unescaped: "/", "&", "$" and the "$[APPDELIMIT]$" separator.
        val screen = ArtworkResultRoute.AIResult(
            "task/1", "a cat & 50$[PERCENT]$", "oil", ContentType.SKETCH, AspectRatio.SQUARE, Strength.STRONG,
            "https://h/a.png\$[APPDELIMIT]\$https://h/b.png", "7", "$[NOINFO]$", "https://h/c.png", true,
        )
        // The Robolectric application gives the controller a working Context.
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        // A graph needs a start destination, so "home" is only there to host AIResult.
        nav.graph = nav.createGraph(startDestination = "home") {
            composable("home") {}
            composable(screen.displayName, arguments = ArtworkResultRoute.AIResult.navArguments) {}
        }

        nav.navigate(screen.route)

        // Read back the way AIResultViewModel reads its SavedStateHandle.
        val args = nav.currentBackStackEntry!!.arguments!!
        // Arguments come back still encoded, so each one is decoded as UTF-8. URLDecoder also
        // turns "+" into a space.
        fun arg(key: String) = URLDecoder.decode(args.getString(key), "UTF-8")
        // The current destination's route is the template, not the filled-in route.
        assertEquals(screen.displayName, nav.currentDestination!!.route)
        assertEquals("task/1", arg("task_id"))
        assertEquals("a cat & 50$[PERCENT]$", arg("prompt"))
        assertEquals(ContentType.SKETCH, ContentTypeSupport.parse(arg("artwork_type")))
        assertEquals(AspectRatio.SQUARE, AspectRatioUtils.parseAspectRatio(arg("aspect_ratio")))
        // Compared in lowercase, so the case of the stored name does not matter.
        assertEquals("strong", arg("transformation_intensity").lowercase())
        // Splitting on the delimiter must give back the two separate URLs in order.
        assertEquals(listOf("https://h/a.png", "https://h/b.png"), arg("images_url").split("$[APPDELIMIT]$"))
        assertEquals("true", arg("from_qualabex"))
    }
}
