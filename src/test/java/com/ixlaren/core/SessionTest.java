/*
 * Robolectric tests that sign a user in, start one of the app's home activities and then watch two
 * things. The first is the activities it starts, read through started(), which drains
 * Robolectric's queue so that each call sees only the starts since the previous one. The second is
 * the test server's "devices" table, read through deviceOf(), which shows whether a user id is
 * paired with the current messaging token. Together they check that the guard sends a stranger to
 * login and the trial check, that logout works from the drawer and from the toolbar, that a new
 * token replaces the old one, and that an inactive account is logged out.
 */
package com.ixlaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.session.SessionManager;
import com.ixlaren.core.trial.TrialExpiryActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The session guard and trial check, logout, the device token and the account-still-active check. */
public class SessionTest extends AppTestBase {

    /** The activities started so far, by class name (drains the list). */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // An intent with no component is recorded by its action instead, so implicit starts still
        // show up in the list.
        for (Intent i; (i = nextStarted()) != null; ) names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        return names;
    }

    private boolean deviceOf(String userId, String token) {
        JSONArray d = server.data("devices");
        // Scans every row and returns true if any row pairs this user id with this token, so
        // duplicate rows do no harm.
        for (int i = 0; i < d.length(); i++)
            if (d.optJSONObject(i).optString("userId").equals(userId) && d.optJSONObject(i).optString("deviceId").equals(token)) return true;
        return false;
    }

    private static String token() {
        // Reads the token task's result at once, without waiting on it.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    @Test
    public void everyLoggedInScreenSendsAStrangerToLoginWithTheTrialCheckBehind() {
        // signed in: the trial answer still opens TrialExpiryActivity, login is not asked for
        signIn("9847000101");
        // This is the signed-in case. The trial check still opens TrialExpiryActivity, and the
        // screen must stay open.
        MainCustomerActivity home = start(MainCustomerActivity.class);
        List<String> signedIn = started();
        assertTrue(signedIn.toString(), signedIn.contains(TrialExpiryActivity.class.getName()));
        assertFalse(signedIn.toString(), signedIn.contains(LoginActivity.class.getName()));
        assertFalse(home.isFinishing());
        home.finish();

        Class<?>[] screens = {MainCustomerActivity.class, MainKioskActivity.class, MainRetailerActivity.class,
                MainSalesmanActivity.class, MainStockistActivity.class, StartScanQRActivity.class};
        for (Class<?> screen : screens) {
            // a fresh install: no session, and no trial answer asked for yet
            app.getSharedPreferences(new ModuleConstants(app).getAppName() + "Preference", 0).edit().clear().commit();
            // Drains earlier starts so the list below holds only this screen's starts.
            started();
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // a home screen also closes once the server finds no such active user
            if (screen == StartScanQRActivity.class) settle(300);
            else assertTrue(screen.getSimpleName(), idleUntil(a::isFinishing, 15000));
            List<String> s = started();
            assertTrue(screen.getSimpleName() + s, s.contains(LoginActivity.class.getName()));
            // A stranger gets both the login screen and the trial check.
            assertTrue(screen.getSimpleName() + s, s.contains(TrialExpiryActivity.class.getName()));
        }
    }

    @Test
    public void logoutFromTheDrawerDeletesTheDeviceAndLocalDataAndReturnsToLogin() throws Exception {
        signIn("9847000101");
        MainCustomerActivity a = start(MainCustomerActivity.class);
        // Waits until the device row for user 101 exists. Without it, the absence checked after
        // logout would prove nothing.
        assertTrue(idleUntil(() -> deviceOf("101", token()), 15000));
        DBHelper db = new DBHelper(app);
        // Seeds one offline retailer row, so the count of 0 after logout shows that local data was
        // wiped.
        db.createOfflineRetailerData(db.getWritableDatabase(), new JSONObject().put("id", "201").put("name", "Ravi Kumar"));
        assertEquals(1, db.getOfflineRetailerCount());
        // Drains the home screen's own starts, so only logout's starts remain to be counted.
        started();

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout_customer);
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view_customer)).getMenu();
        // The title is saved so the test can show that answering No changes nothing on screen.
        CharSequence title = a.getTitle();
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.nav_logout, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(title, a.getTitle());
        // Cancelling must not leave the logout item checked in the drawer.
        assertFalse(menu.findItem(R.id.nav_logout).isChecked());
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Account Will Be logout. Are you sure?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(a::isFinishing, 15000));

        // Exactly one start is expected, and it is LoginActivity.
        assertEquals(List.of(LoginActivity.class.getName()), started());
        assertFalse(deviceOf("101", token()));
        assertEquals(0, new DBHelper(app).getOfflineRetailerCount());
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        // The session keys are removed (null), not left empty.
        assertNull(session.getUserDetails().get("Id"));
        assertNull(session.getUserDetails().get("authorization"));
    }

    @Test
    public void logoutFromTheToolbarAndItsNoButton() {
        signIn("stockist.kpd");
        MainStockistActivity a = start(MainStockistActivity.class);
        assertTrue(idleUntil(() -> deviceOf("301", token()), 15000));
        // Uses the toolbar's options menu item, not the drawer.
        shadowOf(a).clickMenuItem(R.id.action_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Allows a second for any asynchronous logout work, so the checks below show that No
        // really did nothing.
        settle(1000);
        assertFalse(a.isFinishing());
        assertTrue(new SessionManager(app).isLoggedIn());
        assertTrue(deviceOf("301", token()));

        shadowOf(a).clickMenuItem(R.id.action_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(a::isFinishing, 15000));
        assertFalse(new SessionManager(app).isLoggedIn());
        assertFalse(deviceOf("301", token()));
    }

    @Test
    public void theTokenIsRegisteredAndReplacesTheOldOne() throws Exception {
        signIn("salesman.arun");
        // Stores "old-token" as the saved key and seeds a server row for it, so the activity finds
        // a key that differs from the current token.
        new SessionManager(app).updateFCMKey("old-token");
        server.add("devices", new JSONObject().put("userId", "401").put("deviceId", "old-token"));
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        // Registration is done once the stored fcmRegistration equals the current token.
        assertTrue(idleUntil(() -> token().equals(new SessionManager(app).getUserDetails().get("fcmRegistration")), 15000));
        assertTrue(deviceOf("401", token()));
        // The old row is gone, so the token was replaced rather than added.
        assertFalse(deviceOf("401", "old-token"));
        assertFalse(a.isFinishing());
        assertTrue(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void anAccountTheServerMarksInactiveIsLoggedOut() throws Exception {
        // the seed's inactive salesman, token not yet registered
        signIn("salesman.noor");
        MainSalesmanActivity s = start(MainSalesmanActivity.class);
        assertTrue(idleUntil(s::isFinishing, 15000));
        assertTrue(started().contains(LoginActivity.class.getName()));
        assertFalse(new SessionManager(app).isLoggedIn());

        // a kiosk made inactive, its token already registered (the check follows at once)
        signIn("kiosk.ekm");
        // Storing the current token up front means registration has nothing to do, so the active
        // check is all that remains.
        new SessionManager(app).updateFCMKey(token());
        // Marks user 151 inactive on the server only; the device still holds a valid session.
        server.update("users", "id", "151", new JSONObject().put("active", false));
        MainKioskActivity k = start(MainKioskActivity.class);
        assertTrue(idleUntil(k::isFinishing, 15000));
        assertTrue(started().contains(LoginActivity.class.getName()));
        assertFalse(new SessionManager(app).isLoggedIn());
    }
}
