/*
 * Stand-in for Firebase Instance ID's InstanceIdResult (firebase-iid, not served by the registries). Own
 * code written from the app's callers: the result of FirebaseInstanceId.getInstanceId().
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    /** The device's registration token. */
    String getToken();
}
