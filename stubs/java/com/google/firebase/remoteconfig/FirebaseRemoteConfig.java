/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by the registries). Own code
 * written from the app's callers. Defaults come from an XML resource (<entry><key>..</key><value>..
 * </value></entry>). fetch / fetchAndActivate stand for the trial (licence) server, which always
 * refuses: after either of them the active value of "TrailExpiry" is "true", and active values come
 * before defaults, so no default or setting changes that.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {

    private static final String TRIAL_EXPIRED_KEY = "TrailExpiry";
    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();
    private final Map<String, String> mActive = new HashMap<>();
    /** Kept as given; the stand-in server's answer does not depend on it. */
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) sInstance = new FirebaseRemoteConfig();
        return sInstance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of the XML resource resourceId. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        mDefaults.clear();
        mDefaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Asks the trial server, which refuses: TrailExpiry becomes true (and active at once). */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        mActive.put(TRIAL_EXPIRED_KEY, "true");
        return Tasks.forResult(null);
    }

    /** fetch, then activate; the Task's result tells that values were activated. */
    public synchronized Task<Boolean> fetchAndActivate() {
        fetch(mSettings.getMinimumFetchIntervalInSeconds());
        return Tasks.forResult(true);
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = mActive.get(key);
        if (value == null) value = mDefaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }
}
