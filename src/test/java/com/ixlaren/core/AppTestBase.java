package com.ixlaren.core;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.ixlaren.core.session.SessionManager;
import com.ixlaren.standin.StandInServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Shared set-up of the jobs' tests: the stand-in server (fresh seed data for each test) and the app's looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static StandInServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void resetData() {
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (where Volley delivers) until the condition holds; false after the timeout. */
    protected static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Lets the looper and the server's answers run for a while. */
    protected static void settle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** Stores the session that LoginActivity stores for this seed user (see LoginActivity's answer handling). */
    protected JSONObject signIn(String userName) {
        JSONObject u = server.user(userName);
        SessionManager session = new SessionManager(app);
        if ("Salesman".equals(u.optString("type"))) {
            session.createLoginSession(u.optString("id"), u.optString("name"), "Salesman", u.optString("stockistId"), u.optString("districtId"));
        } else {
            session.createLoginSession(u.optString("id"), u.optString("name"), u.optString("type"), u.optString("districtId"));
        }
        return u;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(300);
        return activity;
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The page shown in a home screen's fragmentContent. */
    protected static Fragment page(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
    }
}
