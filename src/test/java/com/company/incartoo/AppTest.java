package com.company.incartoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.host.Host;
import com.company.incartoo.server.StubServer;
import com.company.incartoo.utils.SessionController;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.raltalix.volleysinglecall.NetworkController;
import com.raltalix.volleysinglecall.VolleyQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each test starts the app afresh as the host does (Host), with the app's singletons cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startApp() throws Exception {
        setStatic(AppDatabase.class, "database", null);
        setStatic(SessionController.class, "controller", null);
        setStatic(VolleyQueue.class, "instance", null);
        ((Map<?, ?>) getStatic(NetworkController.class, "commonHeaders")).clear();
        server = Host.start(0);
    }

    /** Cancels what is still in flight, so that no late answer reaches the next test's main looper. */
    @After
    public void stopServer() throws Exception {
        VolleyQueue queue = (VolleyQueue) getStatic(VolleyQueue.class, "instance");
        if (queue != null) {
            RequestQueue requests = (RequestQueue) field(VolleyQueue.class, "requestQueue").get(queue);
            requests.cancelAll(request -> true);
            requests.stop();
        }
        server.stop();
        System.clearProperty("incartoo.server");
    }

    /** The texts shown under a view, or on an activity's screen. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        Host.texts(root, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** HomeActivity opened on a bottom tab, as Utils.goToCart opens one. */
    protected static ActivityController<HomeActivity> home(int tab) {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("MoveFragment", true).putExtra("MoveFragmentPosition", tab)).setup();
    }

    /** Logs the seeded demo user in through LoginActivity, as a user does. */
    protected static LoginActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText("demo@incartoo.test");
        ((EditText) login.findViewById(R.id.password_et)).setText("demo123");
        login.findViewById(R.id.signin_btn).performClick();
        Host.waitFor(login::isFinishing);
        return login;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** The device's connectivity, to take the network away (null) or give it back. */
    protected static ShadowConnectivityManager connectivity() {
        return org.robolectric.Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
