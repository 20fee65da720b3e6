// Stand-in for com.google.firebase.appcheck.FirebaseAppCheck (firebase-appcheck is not served by the
// registry here). It only keeps the installed provider factory; it sends no token anywhere and
// gives the server no verdict.
package com.google.firebase.appcheck;

public final class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();
    private AppCheckProviderFactory factory;

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }
}
