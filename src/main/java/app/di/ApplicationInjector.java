/*
 * Contract for injecting dependencies into the DawnApp application instance.
 */
package app.di;

import com.dormevan.remini.DawnApp;

public interface ApplicationInjector {
    void injectApplication(DawnApp app);
}
