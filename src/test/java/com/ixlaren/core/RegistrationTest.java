package com.ixlaren.core;

import static com.ixlaren.core.LoginActivityTest.choose;
import static com.ixlaren.core.LoginActivityTest.logIn;
import static com.ixlaren.core.LoginActivityTest.popup;
import static com.ixlaren.core.LoginActivityTest.select;
import static com.ixlaren.core.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixlaren.core.session.SessionManager;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E6, E7: customer and retailer registration with the OTP popup. */
public class RegistrationTest extends AppTestBase {

    /** Types the OTP the app sent to the server and the passwords into the OTP popup, and taps register. */
    private static void completeOtp(View p, String otp, String password, String retype) {
        type(p, R.id.otp, otp);
        type(p, R.id.password, password);
        type(p, R.id.retypepassword, retype);
        p.findViewById(R.id.registerOTPButton).performClick();
    }

    @Test
    public void customerRegistersWithTheOtpAndIsLoggedInAutomatically() throws Exception {
        RegisterCustomerActivity r = start(RegisterCustomerActivity.class);
        type(r.getWindow().getDecorView(), R.id.name, "Mary George");
        type(r.getWindow().getDecorView(), R.id.mobile, "9847000555");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> popup() != null, 15000));
        View p = popup();
        assertEquals("9847000555", ((TextView) p.findViewById(R.id.rouser)).getText().toString());
        completeOtp(p, server.lastOtp("9847000555"), "mary123", "mary123");
        assertTrue(idleUntil(r::isFinishing, 15000));
        JSONObject u = server.user("9847000555");
        assertEquals("Customer", u.getString("type"));
        assertEquals("Mary George", u.getString("name"));

        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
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
        assertEquals("Please enter Name...", ShadowToast.getTextOfLatestToast());
        type(root, R.id.name, "Mary George");
        type(root, R.id.mobile, " ");
        r.findViewById(R.id.registerButton).performClick();
        settle(1000);
        assertEquals("Please enter Mobile...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastOtp("9847000555"));

        // a registered customer's number: the server's text is shown and no OTP popup opens
        type(root, R.id.mobile, "9847000101");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> "Mobile number already registered...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(null, popup());

        type(root, R.id.mobile, "9847000555");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> popup() != null, 15000));
        View p = popup();
        String otp = server.lastOtp("9847000555");
        String wrong = otp.equals("1000") ? "1001" : "1000";
        String[][] refused = {
                {wrong, "mary123", "mary123", "Please enter a valid OTP..."},
                {otp, "9847000555", "9847000555", "Cannot use Username as Password..."},
                {otp, "mary123", "mary124", "Passwords are not Matched..."},
                {otp, "mary", "mary", "password length is too short. Required length is minimum 5.."}};
        for (String[] c : refused) {
            completeOtp(p, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        settle(1000);
        assertEquals(null, server.user("9847000555"));
        assertFalse(r.isFinishing());
    }

    private static void fillRetailer(View root, String mobile) {
        type(root, R.id.pname, "Sree Medicals");
        type(root, R.id.roname, "Sreeja K");
        type(root, R.id.dlno1, "KL-EKM-20B-555");
        type(root, R.id.rmobile, mobile);
        type(root, R.id.pincode, "682024");
        type(root, R.id.elocation, "Kaloor");
    }

    @Test
    public void retailerRegistersWithStateDistrictAndOtpThenLogsIn() throws Exception {
        JSONObject district = server.data("districts").getJSONObject(0);
        String stateName = "";
        for (int i = 0; i < server.data("states").length(); i++)
            if (server.data("states").getJSONObject(i).getString("id").equals(district.getString("stateId")))
                stateName = server.data("states").getJSONObject(i).getString("stateName");

        RegisterRetailerActivity r = start(RegisterRetailerActivity.class);
        Spinner state = r.findViewById(R.id.state), dist = r.findViewById(R.id.district);
        assertTrue(idleUntil(() -> state.getCount() == server.data("states").length() + 1, 15000));
        choose(state, stateName);
        assertTrue(idleUntil(() -> dist.getCount() > 1, 15000));
        choose(dist, district.getString("cityName"));
        choose(r.findViewById(R.id.rtype), "Chain Pharmacy");
        View root = r.getWindow().getDecorView();
        fillRetailer(root, "9847000666");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> popup() != null, 15000));
        completeOtp(popup(), server.lastOtp("9847000666"), "sree123", "sree123");
        assertTrue(idleUntil(r::isFinishing, 15000));

        JSONObject u = server.user("9847000666");
        assertEquals("Retailer", u.getString("type"));
        assertEquals(district.getString("stateId"), u.getString("stateId"));
        assertEquals(district.getString("id"), u.getString("districtId"));
        assertEquals("2", u.getString("rtype"));
        assertEquals("Sree Medicals", u.getString("pname"));
        assertEquals("Registration completed. Please login with your mobile number and password...", ShadowToast.getTextOfLatestToast());

        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        logIn(login, "Retailer", "9847000666", "sree123");
        assertTrue(idleUntil(login::isFinishing, 15000));
        assertEquals(MainRetailerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(u.getString("id"), new SessionManager(app).getUserDetails().get("Id"));
    }

    @Test
    public void retailerFormChecksAndATakenNumberIsRefused() throws Exception {
        RegisterRetailerActivity r = start(RegisterRetailerActivity.class);
        Spinner state = r.findViewById(R.id.state), dist = r.findViewById(R.id.district);
        assertTrue(idleUntil(() -> state.getCount() > 1, 15000));
        View root = r.getWindow().getDecorView();
        fillRetailer(root, "9847000201");
        r.findViewById(R.id.registerButton).performClick();
        assertEquals("Please select state...", ShadowToast.getTextOfLatestToast());
        select(state, 1);
        assertTrue(idleUntil(() -> dist.getCount() > 1, 15000));
        r.findViewById(R.id.registerButton).performClick();
        assertEquals("Please select district...", ShadowToast.getTextOfLatestToast());
        select(dist, 1);
        type(root, R.id.dlno1, "");
        r.findViewById(R.id.registerButton).performClick();
        settle(1000);
        assertEquals("Please enter DL No 1...", ShadowToast.getTextOfLatestToast());

        // a registered retailer's number: refused after the server's check, no OTP is sent
        type(root, R.id.dlno1, "KL-EKM-20B-555");
        r.findViewById(R.id.registerButton).performClick();
        assertTrue(idleUntil(() -> "Mobile number already Registered...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        settle(1000);
        assertEquals(null, server.lastOtp("9847000201"));
        assertEquals(null, popup());

        // back to the "Select" state: the district choice is cleared
        select(state, 0);
        assertEquals(1, dist.getCount());
        r.findViewById(R.id.registerButton).performClick();
        assertEquals("Please select state...", ShadowToast.getTextOfLatestToast());
    }
}
