// Stand-in for com.google.firebase.appcheck.AppCheckToken (firebase-appcheck is not served by the
// registry here). Only the members the app calls.
package com.google.firebase.appcheck;

public abstract class AppCheckToken {
    public abstract String getToken();

    public abstract long getExpireTimeMillis();
}
