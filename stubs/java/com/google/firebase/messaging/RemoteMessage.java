/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by the registries). Own code written
 * from the app's callers: a message made from a Bundle in FCM's key layout: "gcm.notification.title" and
 * "gcm.notification.body" make the notification part; every other String entry, except the "google.*" /
 * "gcm.*" keys, "from", "message_type" and "collapse_key", is the data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                mData.put(key, (String) value);
            }
        }
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The data payload (empty when there is none). */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
