package com.ixlaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlaren.core.fragment.DashboardCTFragment;
import com.ixlaren.core.fragment.DashboardRTFragment;
import com.ixlaren.core.fragment.DashboardSMFragment;
import com.ixlaren.core.fragment.DashboardSTFragment;
import com.ixlaren.core.fragment.SupplierSearchCTFragment;
import com.ixlaren.core.session.SessionManager;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E2-E5: the login screen (log in, forgot password, support contact, registration choice). */
public class LoginActivityTest extends AppTestBase {

    /** Picks the item with this text in a spinner, as a user's tap does. */
    static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) if (item.equals(spinner.getItemAtPosition(i))) select(spinner, i);
    }

    /** Selects a position the way the platform does (the listener gets the laid-out view), not Robolectric's shortcut. */
    static void select(Spinner spinner, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
            settle(100);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fills the login form and taps login. */
    static void logIn(LoginActivity a, String type, String user, String password) {
        choose(a.findViewById(R.id.userType), type);
        type(a.getWindow().getDecorView(), R.id.username, user);
        type(a.getWindow().getDecorView(), R.id.password, password);
        a.findViewById(R.id.login).performClick();
    }

    static String error(LoginActivity a) {
        TextView t = a.findViewById(R.id.loginErrorMsg);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static JSONObject lastBody(String path) throws Exception {
        JSONArray r = server.requests();
        for (int i = r.length() - 1; i >= 0; i--)
            if (r.optJSONObject(i).optString("path").endsWith(path)) return new JSONObject(r.optJSONObject(i).optString("body"));
        return null;
    }

    static View popup() {
        settle(100);
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    @Test
    public void eachUserTypeLogsInToItsHomeWithTheSessionStored() throws Exception {
        Object[][] users = {
                {"Customer", "9847000101", "cust@101", MainCustomerActivity.class, DashboardCTFragment.class},
                {"Customer", "kiosk.ekm", "kiosk@151", MainKioskActivity.class, SupplierSearchCTFragment.class},
                {"Retailer", "9847000201", "ret@201", MainRetailerActivity.class, DashboardRTFragment.class},
                {"Salesman", "salesman.arun", "sales@401", MainSalesmanActivity.class, DashboardSMFragment.class},
                {"Stockist", "stockist.kpd", "stock@301", MainStockistActivity.class, DashboardSTFragment.class}};
        for (Object[] u : users) {
            LoginActivity a = start(LoginActivity.class);
            logIn(a, (String) u[0], (String) u[1], (String) u[2]);
            assertTrue((String) u[1], idleUntil(a::isFinishing, 15000));
            Intent home = nextStarted();
            assertEquals(((Class<?>) u[3]).getName(), home.getComponent().getClassName());

            JSONObject stored = server.user((String) u[1]);
            HashMap<String, String> s = new SessionManager(app).getUserDetails();
            assertTrue(new SessionManager(app).isLoggedIn());
            assertEquals(stored.getString("id"), s.get("Id"));
            assertEquals(stored.getString("type"), s.get("userType"));
            assertEquals(stored.getString("name"), s.get("userName"));
            assertEquals(stored.getString("districtId"), s.get("userLocation"));
            assertEquals(stored.getString("token"), s.get("authorization"));
            assertEquals(lastBody("Login/UserLoginCheck").getString("deviceId"), s.get("fcmRegistration"));
            if (stored.has("stockistId")) assertEquals(stored.getString("stockistId"), s.get("stockistId"));

            @SuppressWarnings("unchecked")
            FragmentActivity main = Robolectric.buildActivity((Class<FragmentActivity>) u[3], home).setup().get();
            assertEquals(u[4], page(main).getClass());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        logIn(a, "Customer", "9847000101", "wrong");
        assertTrue(idleUntil(() -> !error(a).isEmpty(), 15000));
        assertEquals("Invalid user name or password...", error(a));
        assertEquals("Invalid user name or password...", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(app).isLoggedIn());
        // the right password of another type's account: the type code goes with the request
        logIn(a, "Retailer", "9847000101", "cust@101");
        settle(1500);
        assertFalse(new SessionManager(app).isLoggedIn());

        // a salesman the server gives no stockist can't work: refused
        server.update("users", "id", "402", new JSONObject().put("stockistId", ""));
        logIn(a, "Salesman", "salesman.bindu", "sales@402");
        assertTrue(idleUntil(() -> "No Stockist Details found...".equals(error(a)), 15000));
        assertFalse(new SessionManager(app).isLoggedIn());

        // refused on the device: no answer of the server replaces the message
        String[][] empty = {{"Customer", "", "cust@101"}, {"Customer", "9847000101", " "}, {"Select User", "9847000101", "cust@101"}};
        for (String[] e : empty) {
            logIn(a, e[0], e[1], e[2]);
            settle(1000);
            assertEquals("Please fill all the fields...", error(a));
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgotPasswordSetsAFourDigitCodeAsTheNewPassword() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.forgetPassword).performClick();
        View p = popup();
        choose(p.findViewById(R.id.forgotUserType), "Customer");
        type(p, R.id.forgetMobileNo, "9847000101");
        p.findViewById(R.id.passwordRestButton).performClick();
        assertTrue(idleUntil(() -> popup() == null, 15000));
        String otp = server.lastOtp("9847000101");
        assertTrue(otp, otp.matches("[1-9]\\d{3}"));
        assertEquals(otp, server.user("9847000101").optString("password"));
        assertEquals("You will get an 4 digit OTP through SMS shortly...", error(a));

        // the new password logs in
        logIn(a, "Customer", "9847000101", otp);
        assertTrue(idleUntil(a::isFinishing, 15000));
        assertEquals(MainCustomerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusals() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.forgetPassword).performClick();
        View p = popup();
        type(p, R.id.forgetMobileNo, "9847000101");
        p.findViewById(R.id.passwordRestButton).performClick();
        assertEquals("Please Select the User type...", ShadowToast.getTextOfLatestToast());
        choose(p.findViewById(R.id.forgotUserType), "Retailer");
        type(p, R.id.forgetMobileNo, "");
        p.findViewById(R.id.passwordRestButton).performClick();
        assertEquals("Please enter your Mobile number...", ShadowToast.getTextOfLatestToast());
        settle(500);
        assertNull(server.lastOtp("9847000101"));
        // a customer's number under Retailer: the server refuses, the popup stays, the password is kept
        type(p, R.id.forgetMobileNo, "9847000101");
        p.findViewById(R.id.passwordRestButton).performClick();
        assertTrue(idleUntil(() -> "Forgot Password Request Failed...".equals(error(a)), 15000));
        assertNotNull(popup());
        assertNull(server.lastOtp("9847000101"));
        assertEquals("cust@101", server.user("9847000101").optString("password"));
    }

    @Test
    public void callAndWhatsappCarryTheServersSupportNumber() {
        String number = "919847000999"; // seed settings.supportPhone, answered by AdminHome/GetContact
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.callIcon).performClick();
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + number, call.getData().toString());

        a.findViewById(R.id.whatsappIcon).performClick();
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=" + number + "&text=", chat.getData().toString());

        // the same from the customer's and the retailer's dashboard tiles
        signIn("9847000101");
        MainCustomerActivity c = start(MainCustomerActivity.class);
        while (nextStarted() != null) { }
        page(c).getView().findViewById(R.id.CallCustomerSupport).performClick();
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
        assertEquals("tel:" + number, nextStarted().getData().toString());
        page(c).getView().findViewById(R.id.ChatCustomerSupport).performClick();
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
        assertEquals("https://api.whatsapp.com/send?phone=" + number + "&text=", nextStarted().getData().toString());

        signIn("9847000201");
        MainRetailerActivity r = start(MainRetailerActivity.class);
        View dashboard = page(r).getView();
        // the numbers come with the dashboard's stockist list
        assertTrue(idleUntil(() -> ((RecyclerView) dashboard.findViewById(R.id.list)).getAdapter().getItemCount() > 0, 15000));
        while (nextStarted() != null) { }
        dashboard.findViewById(R.id.buttonContact).performClick();
        assertEquals("tel:" + number, nextStarted().getData().toString());
        dashboard.findViewById(R.id.buttonChat).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=" + number + "&text=", nextStarted().getData().toString());
    }

    @Test
    public void registerOpensTheTypePopupLeadingToBothRegistrations() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.register).performClick();
        popup().findViewById(R.id.customerRegistration).performClick();
        assertEquals(RegisterCustomerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(popup());

        a.findViewById(R.id.register).performClick();
        popup().findViewById(R.id.retailerRegistration).performClick();
        assertEquals(RegisterRetailerActivity.class.getName(), nextStarted().getComponent().getClassName());

        a.findViewById(R.id.register).performClick();
        popup().findViewById(R.id.registrationTypePopupClose).performClick();
        assertNull(popup());
        assertNull(nextStarted());
    }
}
