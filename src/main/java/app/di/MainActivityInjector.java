/*
 * Contract for injecting dependencies into the main activity's fields.
 */
package app.di;

import com.dormevan.remini.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
