package com.company.incartoo;

import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.host.Host;
import com.company.incartoo.server.StubServer;
import com.company.incartoo.utils.SessionController;
import com.raltalix.volleysinglecall.NetworkController;
import com.raltalix.volleysinglecall.VolleyQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("incartoo.server");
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
}
