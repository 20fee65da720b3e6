// Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (firebase-appcheck is not served
// by the registry here). Only the member the app calls.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

public interface AppCheckProviderFactory {
    AppCheckProvider create(FirebaseApp firebaseApp);
}
