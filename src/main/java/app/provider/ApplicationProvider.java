/*
 * Returns the Application read from the module's a field, passing it through q0_2.i first.
 */
package app.provider;

import a0.q0_2;

import android.app.Application;

import b1.g_2;

public final class ApplicationProvider implements ms.a_2 {

    public static Application getApplication(is.a_2 module) {
        Application application = g_2.E(module.a);
        q0_2.i(application);
        return application;
    }
}
