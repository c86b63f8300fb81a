/*
 * Runs the customer and retailer sign-up screens end to end against the test server. Each run
 * fills the form, taps register, waits for the OTP popup, enters the OTP the server recorded plus
 * a password, then follows the LoginActivity that registration starts. completeOtp and loginAfter
 * are the shared tail of each successful run. retailerForm fills every retailer field except the
 * two spinners whose entries come from the server. The refusal tests check each form rule by its
 * toast, and use server.lastOtp and server.user to check that nothing was sent or created.
 */
package com.ixlaren.core;

import static com.ixlaren.core.LoginActivityTest.logIn;
import static com.ixlaren.core.Ui.popup;
import static com.ixlaren.core.Ui.select;
import static com.ixlaren.core.Ui.text;
import static com.ixlaren.core.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import com.ixlaren.core.session.SessionManager;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Customer and retailer registration with the OTP popup. */
public class RegistrationTest extends AppTestBase {

    /** Types the OTP and the passwords into the OTP popup and taps register. */
    private static void completeOtp(View p, String otp, String password, String retype) {
        // The OTP is typed exactly as given, so callers can pass a wrong one to test refusal; the
        // click goes to the popup's own register button, not the form's.
        type(p, R.id.otp, otp);
        type(p, R.id.password, password);
        type(p, R.id.retypepassword, retype);
        p.findViewById(R.id.registerOTPButton).performClick();
    }

    /** The screen the registration ends on: returns the login screen it starts. */
    private LoginActivity loginAfter(android.app.Activity registration) {
        // Registration counts as done once the activity is finishing; up to 15 s is allowed for
        // the server call to return first.
        assertTrue(idleUntil(registration::isFinishing, 15000));
        // The started intent is checked to target LoginActivity and then used to build that
        // screen, so the login runs with whatever extras registration put on it.
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    @Test
    public void customerRegistersWithTheOtpAndIsLoggedInAutomatically() throws Exception {
        RegisterCustomerActivity r = start(RegisterCustomerActivity.class);
        type(r.getWindow().getDecorView(), R.id.name, "Mary George");
        type(r.getWindow().getDecorView(), R.id.mobile, "9847000555");
        r.findViewById(R.id.registerButton).performClick();
        // The popup only appears after the server has accepted the number, hence the wait.
        assertTrue(idleUntil(() -> popup() != null, 15000));
        // The popup echoes the typed mobile as the user name.
        assertEquals("9847000555", text(popup(), R.id.rouser));
        // the OTP the app made and sent to the server (which sends it by SMS)
        completeOtp(popup(), server.lastOtp("9847000555"), "mary123", "mary123");
        LoginActivity login = loginAfter(r);
        JSONObject u = server.user("9847000555");
        assertEquals("Customer", u.getString("type"));
        assertEquals("Mary George", u.getString("name"));

        // No credentials are typed here: the login screen started by registration finishes by
        // itself and opens the customer home, with the new user's id in the session.
        assertTrue(idleUntil(login::isFinishing, 15000));
        assertEquals(MainCustomerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(u.getString("id"), new SessionManager(app).getUserDetails().get("Id"));
    }

    @Test
    public void customerFormAndOtpPopupChecks() {
        RegisterCustomerActivity r = start(RegisterCustomerActivity.class);
        View root = r.getWindow().getDecorView();
        type(root, R.id.mobile, "9847000555");
        r.findViewById(R.id.registerButton).performClick();
        // Name is checked before mobile, so with only a mobile typed the name toast comes first.
        assertEquals("Please enter Name...", ShadowToast.getTextOfLatestToast());
        type(root, R.id.name, "Mary George");
        // A single space counts as no mobile, so blank input is refused the same as empty input.
        type(root, R.id.mobile, " ");
        r.findViewById(R.id.registerButton).performClick();
        settle(1000);
        assertEquals("Please enter Mobile...", ShadowToast.getTextOfLatestToast());
        // No OTP is recorded for the number, so neither refusal reached the server.
        assertNull(server.lastOtp("9847000555"));

        // a registered customer's number: the server's text, no OTP popup
        type(root, R.id.mobile, "9847000101");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> "Mobile number already registered...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(popup());

        type(root, R.id.mobile, "9847000555");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> popup() != null, 15000));
        String otp = server.lastOtp("9847000555");
        // Each row holds OTP, password, retype and the expected toast, and breaks only one rule.
        // The wrong OTP is 1000, or 1001 when the real one is 1000. The user-name row uses the
        // mobile as the password. The last row uses 4 characters where 5 is the minimum.
        String[][] refused = {
                {otp.equals("1000") ? "1001" : "1000", "mary123", "mary123", "Please enter a valid OTP..."},
                {otp, "9847000555", "9847000555", "Cannot use Username as Password..."},
                {otp, "mary123", "mary124", "Passwords are not Matched..."},
                {otp, "mary", "mary", "password length is too short. Required length is minimum 5.."}};
        // popup() is looked up afresh for every row, and each refusal is read from the latest
        // toast.
        for (String[] c : refused) {
            completeOtp(popup(), c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        settle(1000);
        // After all four refusals no user exists, and the registration screen is still open.
        assertNull(server.user("9847000555"));
        assertFalse(r.isFinishing());
    }

    /** A retailer form filled but for state and district. */
    private RegisterRetailerActivity retailerForm(String mobile) {
        RegisterRetailerActivity r = start(RegisterRetailerActivity.class);
        View root = r.getWindow().getDecorView();
        type(root, R.id.pname, "Sree Medicals");
        type(root, R.id.roname, "Sreeja K");
        type(root, R.id.dlno1, "KL-EKM-20B-555");
        type(root, R.id.rmobile, mobile);
        type(root, R.id.pincode, "682024");
        type(root, R.id.elocation, "Kaloor");
        // The state spinner holds only its placeholder until the server's states arrive, so the
        // form is returned only once it has more than one entry.
        assertTrue(idleUntil(() -> ((Spinner) r.findViewById(R.id.state)).getCount() > 1, 15000));
        return r;
    }

    @Test
    public void retailerRegistersWithStateDistrictAndOtpThenLogsIn() throws Exception {
        RegisterRetailerActivity r = retailerForm("9847000666");
        Spinner state = r.findViewById(R.id.state), dist = r.findViewById(R.id.district);
        // The count is the server's states plus one placeholder at position 0, so position 1 is
        // the first state.
        assertEquals(server.data("states").length() + 1, state.getCount());
        select(state, 1);
        // Picking a state loads its districts from the server; that list also starts with a
        // placeholder.
        assertTrue(idleUntil(() -> dist.getCount() > 1, 15000));
        select(dist, 1);
        select(r.findViewById(R.id.rtype), 2); // Chain Pharmacy
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> popup() != null, 15000));
        completeOtp(popup(), server.lastOtp("9847000666"), "sree123", "sree123");
        LoginActivity login = loginAfter(r);
        // Unlike the customer path, this toast asks the retailer to log in by hand.
        assertEquals("Registration completed. Please login with your mobile number and password...", ShadowToast.getTextOfLatestToast());

        JSONObject u = server.user("9847000666"), st = server.data("states").getJSONObject(0);
        assertEquals("Retailer", u.getString("type"));
        assertEquals(st.getString("id"), u.getString("stateId"));
        JSONObject d = null;
        // The district is found by matching the name shown at spinner position 1 against cityName;
        // it is then checked to belong to the chosen state and to be the id stored on the user.
        for (int i = 0; i < server.data("districts").length(); i++)
            if (server.data("districts").getJSONObject(i).getString("cityName").equals(dist.getItemAtPosition(1))) d = server.data("districts").getJSONObject(i);
        assertEquals(st.getString("id"), d.getString("stateId"));
        assertEquals(d.getString("id"), u.getString("districtId"));
        // The rtype spinner's position is stored as the type, so position 2 becomes "2".
        assertEquals("2", u.getString("rtype"));
        assertEquals("Sree Medicals", u.getString("pname"));

        // The new password must work for a normal login typed through LoginActivityTest.logIn.
        logIn(login, "Retailer", "9847000666", "sree123");
        assertTrue(idleUntil(login::isFinishing, 15000));
        assertEquals(MainRetailerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(u.getString("id"), new SessionManager(app).getUserDetails().get("Id"));
    }

    @Test
    public void retailerFormChecksAndATakenNumberIsRefused() {
        RegisterRetailerActivity r = retailerForm("9847000201");
        Spinner state = r.findViewById(R.id.state), dist = r.findViewById(R.id.district);
        View root = r.getWindow().getDecorView(), register = r.findViewById(R.id.registerButton);
        // The checks run in the order state, district, DL No 1; each refuses before the next one
        // is looked at.
        register.performClick();
        assertEquals("Please select state...", ShadowToast.getTextOfLatestToast());
        select(state, 1);
        assertTrue(idleUntil(() -> dist.getCount() > 1, 15000));
        register.performClick();
        assertEquals("Please select district...", ShadowToast.getTextOfLatestToast());
        select(dist, 1);
        type(root, R.id.dlno1, "");
        register.performClick();
        settle(1000);
        assertEquals("Please enter DL No 1...", ShadowToast.getTextOfLatestToast());

        // a registered retailer's number: refused after the server's check, no OTP is sent
        type(root, R.id.dlno1, "KL-EKM-20B-555");
        register.performClick();
        // This server toast spells Registered with a capital R, unlike the customer one, so the
        // exact text matters.
        assertTrue(idleUntil(() -> "Mobile number already Registered...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        settle(1000);
        // No OTP for this number: the server's check refuses it before one is sent.
        assertNull(server.lastOtp("9847000201"));
        assertNull(popup());

        // back to "Select": the district list and choice are cleared
        select(state, 0);
        // Only the placeholder remains in the district list.
        assertEquals(1, dist.getCount());
        register.performClick();
        // With the state back at the placeholder, the first check fires again.
        assertEquals("Please select state...", ShadowToast.getTextOfLatestToast());
    }
}
