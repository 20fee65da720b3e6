package app.di

import androidx.lifecycle.ViewModelProvider
import com.dormevan.remini.MainActivity
import com.dormevan.remini.MainActivityViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** MainActivity's view model comes from ViewModelCImpl through Hilt's own view-model factory. */
@RunWith(RobolectricTestRunner::class)
class ViewModelComponentTest {

    @Test
    fun theActivityGetsItsViewModelFromTheViewModelComponent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val component = activity.generatedComponent() as ActivityComponentImpl

        // The view model has no constructor the default factory could call: only case 11 builds it.
        val viewModel = ViewModelProvider(activity)[MainActivityViewModel::class.java]

        assertSame(component.applicationComponent.navigator.get(), viewModel.navigationManager)
        assertSame(activity.navigationManager, viewModel.navigationManager)
    }
}
