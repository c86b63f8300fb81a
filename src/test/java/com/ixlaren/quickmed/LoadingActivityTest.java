/*
 * Robolectric tests of the LoadingActivity splash. Each test builds the splash, advances the main
 * looper by 2000 ms and reads the first activity it started. A stored session's user type picks
 * the home screen to open, and with no session the splash goes to LoginActivity. The routing is
 * held back while the splash is stopped and runs once it resumes.
 */
package com.ixlaren.quickmed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.ixlaren.core.LoginActivity;
import com.ixlaren.core.MainCustomerActivity;
import com.ixlaren.core.MainKioskActivity;
import com.ixlaren.core.MainRetailerActivity;
import com.ixlaren.core.MainSalesmanActivity;
import com.ixlaren.core.MainStockistActivity;
import com.ixlaren.core.session.SessionManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash routes to the stored user type's home screen, else to login. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private String routesTo() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Runs only what is posted within 2 s of setup, so the routing must fire inside that
        // window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Application app = RuntimeEnvironment.getApplication();
        // Pops one intent. With nothing started, getNextStartedActivity gives null and the call
        // chain fails the test.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noSessionGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routesTo());
    }

    @Test
    public void eachStoredUserTypeGoesToItsHome() {
        // One-element rows: homes[i][0] is the home expected for types[i].
        Class<?>[][] homes = {{MainCustomerActivity.class}, {MainKioskActivity.class}, {MainRetailerActivity.class},
                {MainSalesmanActivity.class}, {MainStockistActivity.class}};
        String[] types = {"Customer", "Kiosk", "Retailer", "Salesman", "Stockist"};
        for (int i = 0; i < types.length; i++) {
            // Replaces the previous iteration's session, so each pass routes on its own type
            // alone.
            new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1", "user", types[i], "1");
            assertEquals(types[i], homes[i][0].getName(), routesTo());
        }
    }

    @Test
    public void leavingTheSplashHoldsTheRoutingUntilItIsBack() {
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // The splash leaves the screen before its delay has passed.
        splash.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is started while the splash is stopped, even after 2 s.
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // With no session, resuming the splash completes the held routing to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
