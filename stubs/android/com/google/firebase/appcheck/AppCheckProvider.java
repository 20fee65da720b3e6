// Stand-in for com.google.firebase.appcheck.AppCheckProvider (firebase-appcheck is not served by the
// registry here). Only the member the app calls; it makes no token itself.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;

public interface AppCheckProvider {
    Task<AppCheckToken> getToken();
}
