/*
 * Tests the login activity against the test server: logIn fills the form and taps login, then the
 * test waits for the activity to finish or for error text, and checks the stored session, the
 * started home intent, toasts and popups. Forgot-password flows go through the popup and are
 * checked against the code the server recorded for the number. Support contact buttons are checked
 * by the intents they start, on the login screen and on the customer and retailer dashboards.
 * error returns the login message only while it is visible, so an empty string means no message.
 */
package com.ixlaren.core;

import static com.ixlaren.core.Ui.choose;
import static com.ixlaren.core.Ui.popup;
import static com.ixlaren.core.Ui.tapAndAwait;
import static com.ixlaren.core.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlaren.core.fragment.DashboardCTFragment;
import com.ixlaren.core.fragment.DashboardRTFragment;
import com.ixlaren.core.fragment.DashboardSMFragment;
import com.ixlaren.core.fragment.DashboardSTFragment;
import com.ixlaren.core.fragment.SupplierSearchCTFragment;
import com.ixlaren.core.session.SessionManager;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login screen (log in, forgot password, support contact, registration choice). */
public class LoginActivityTest extends AppTestBase {

    /** Fills the login form and taps login. */
    static void logIn(LoginActivity a, String type, String user, String password) {
        // The fields are filled before the click because the click reads them; the same activity
        // can be filled again with new values, as the refusal test does.
        choose(a.findViewById(R.id.userType), type);
        type(a.getWindow().getDecorView(), R.id.username, user);
        type(a.getWindow().getDecorView(), R.id.password, password);
        a.findViewById(R.id.login).performClick();
    }

    private static String error(LoginActivity a) {
        TextView t = a.findViewById(R.id.loginErrorMsg);
        // A hidden label gives an empty string rather than null, so callers can use isEmpty or
        // equals directly.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void eachUserTypeLogsInToItsHomeWithTheSessionStored() throws Exception {
        // Each row holds user type label, login, password, expected home activity and expected
        // first page; the kiosk logs in under the Customer type yet reaches its own home, opening
        // on the supplier search.
        Object[][] users = {
                {"Customer", "9847000101", "cust@101", MainCustomerActivity.class, DashboardCTFragment.class},
                {"Customer", "kiosk.ekm", "kiosk@151", MainKioskActivity.class, SupplierSearchCTFragment.class},
                {"Retailer", "9847000201", "ret@201", MainRetailerActivity.class, DashboardRTFragment.class},
                {"Salesman", "salesman.arun", "sales@401", MainSalesmanActivity.class, DashboardSMFragment.class},
                {"Stockist", "stockist.kpd", "stock@301", MainStockistActivity.class, DashboardSTFragment.class}};
        for (Object[] u : users) {
            LoginActivity a = start(LoginActivity.class);
            logIn(a, (String) u[0], (String) u[1], (String) u[2]);
            // The login activity finishing marks success; the login id is the assertion message,
            // so a failing row is named.
            assertTrue((String) u[1], idleUntil(a::isFinishing, 15000));
            Intent home = nextStarted();
            assertEquals(((Class<?>) u[3]).getName(), home.getComponent().getClassName());

            // The stored session is compared field by field with the server's record for that
            // login, each under its session key.
            JSONObject stored = server.user((String) u[1]);
            HashMap<String, String> s = new SessionManager(app).getUserDetails();
            assertTrue(new SessionManager(app).isLoggedIn());
            assertEquals(stored.getString("id"), s.get("Id"));
            assertEquals(stored.getString("type"), s.get("userType"));
            assertEquals(stored.getString("name"), s.get("userName"));
            assertEquals(stored.getString("districtId"), s.get("userLocation"));
            assertEquals(stored.getString("token"), s.get("authorization"));
            // The stored FCM token must equal what FirebaseMessaging yields in this environment;
            // getResult assumes that task has already completed.
            assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), s.get("fcmRegistration"));
            // Only records that carry a stockistId are checked for it, since not every user type
            // has one.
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
        // The server's message is expected both in the error label and as a toast.
        assertEquals("Invalid user name or password...", ShadowToast.getTextOfLatestToast());

        // a salesman the server gives no stockist is refused
        server.update("users", "id", "402", new JSONObject().put("stockistId", ""));
        logIn(a, "Salesman", "salesman.bindu", "sales@402");
        assertTrue(idleUntil(() -> "No Stockist Details found...".equals(error(a)), 15000));
        assertFalse(new SessionManager(app).isLoggedIn());

        // refused on the device: no answer of the server replaces the message
        String[][] empty = {{"Customer", "", "cust@101"}, {"Customer", "9847000101", " "}, {"Select User", "9847000101", "cust@101"}};
        for (String[] e : empty) {
            logIn(a, e[0], e[1], e[2]);
            // A full second passes before the check, long enough for an answer to arrive had a
            // request been sent.
            settle(1000);
            assertEquals("Please fill all the fields...", error(a));
        }
        // No refusal finished the activity, so one instance served every attempt.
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
        // The popup closing marks a successful reset; lastOtp then gives the code the server
        // recorded for the number.
        assertTrue(idleUntil(() -> popup() == null, 15000));
        String otp = server.lastOtp("9847000101");
        // Four digits with no leading zero, so from 1000 to 9999.
        assertTrue(otp, otp.matches("[1-9]\\d{3}"));
        assertEquals("You will get an 4 digit OTP through SMS shortly...", error(a));

        // Logging in with the code as the password proves it replaced the old password.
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
        // Both checks run on the device, user type first and then mobile number, each refusing
        // with a toast right after the click, with no idling.
        assertEquals("Please Select the User type...", ShadowToast.getTextOfLatestToast());
        choose(p.findViewById(R.id.forgotUserType), "Retailer");
        type(p, R.id.forgetMobileNo, "");
        p.findViewById(R.id.passwordRestButton).performClick();
        assertEquals("Please enter your Mobile number...", ShadowToast.getTextOfLatestToast());
        // a customer's number under Retailer: the server refuses, the popup stays, the password is kept
        type(p, R.id.forgetMobileNo, "9847000101");
        p.findViewById(R.id.passwordRestButton).performClick();
        assertTrue(idleUntil(() -> "Forgot Password Request Failed...".equals(error(a)), 15000));
        assertNotNull(popup());
        // No code recorded and the old password intact show the server changed nothing for the
        // refused request.
        assertNull(server.lastOtp("9847000101"));
        assertEquals("cust@101", server.user("9847000101").optString("password"));
    }

    @Test
    public void callAndWhatsappCarryTheServersSupportNumber() {
        // Both expected URIs come from the server's seeded support phone: a dial URI and a
        // WhatsApp send link with an empty text parameter.
        String tel = "tel:919847000999", chat = "https://api.whatsapp.com/send?phone=919847000999&text="; // seed supportPhone
        LoginActivity a = start(LoginActivity.class);
        // tapAndAwait clicks and returns the started intent; ACTION_DIAL opens the dialer with the
        // number and places no call.
        Intent call = tapAndAwait(a.findViewById(R.id.callIcon));
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(tel, call.getData().toString());
        Intent whatsapp = tapAndAwait(a.findViewById(R.id.whatsappIcon));
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        // The package limits the view intent to the WhatsApp app rather than a browser.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(chat, whatsapp.getData().toString());

        // the same from the customer's and the retailer's dashboard tiles
        signIn("9847000101");
        View dashboard = page(start(MainCustomerActivity.class)).getView();
        assertEquals(tel, tapAndAwait(dashboard.findViewById(R.id.CallCustomerSupport)).getData().toString());
        assertEquals(chat, tapAndAwait(dashboard.findViewById(R.id.ChatCustomerSupport)).getData().toString());
        signIn("9847000201");
        View rd = page(start(MainRetailerActivity.class)).getView();
        // the numbers come with the dashboard's stockist list
        assertTrue(idleUntil(() -> ((RecyclerView) rd.findViewById(R.id.list)).getAdapter().getItemCount() > 0, 15000));
        // The retailer's contact and chat buttons must carry the same support number as the login
        // screen.
        assertEquals(tel, tapAndAwait(rd.findViewById(R.id.buttonContact)).getData().toString());
        assertEquals(chat, tapAndAwait(rd.findViewById(R.id.buttonChat)).getData().toString());
    }

    @Test
    public void registerOpensTheTypePopupLeadingToBothRegistrations() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.register).performClick();
        // Each registration choice starts its activity and closes the popup; the close button only
        // dismisses, which nextStarted returning null confirms at the end.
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
