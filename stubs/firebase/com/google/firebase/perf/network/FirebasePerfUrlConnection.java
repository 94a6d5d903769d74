// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is served by no
// registry here): nothing is measured, the connection is handed back as given.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
