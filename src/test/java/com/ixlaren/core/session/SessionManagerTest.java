package com.ixlaren.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored session every screen and request reads. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void aLoginReplacesThePreviousUsersSessionInTheOneFileEveryoneReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // a salesman who worked offline and held the paid tier
        SessionManager before = new SessionManager(activity);
        before.createLoginSession("401", "Arun Das", "Salesman", "301", "11");
        before.setUpDeviceConfig("device-token", "server-token");
        before.putIsPlusAccess(true);
        before.putWorkOffline(true);

        // the next user signs in on the same device (LoginActivity uses the Activity form)
        new SessionManager(activity).createLoginSession("101", "Anita Thomas", "Customer", "11");

        // screens built with a plain Context read the same values
        SessionManager after = new SessionManager(RuntimeEnvironment.getApplication());
        HashMap<String, String> s = after.getUserDetails();
        assertTrue(after.isLoggedIn());
        assertEquals("101", s.get("Id"));
        assertEquals("Anita Thomas", s.get("userName"));
        assertEquals("Customer", s.get("userType"));
        assertEquals("11", s.get("userLocation"));
        assertEquals("false", s.get("IsPlusUser"));
        assertEquals("false", s.get("offlineWork"));
        // the device's token stays the device's
        assertEquals("device-token", s.get("fcmRegistration"));
    }
}
