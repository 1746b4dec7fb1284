/*
 * Robolectric tests of app start. The splash hands over to HomeActivity, which takes the home data
 * from the stub server, or from the cached home row while the server is down. A later resume then
 * reloads from the server.
 */
package com.company.incartoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.db.HomeDao;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.HomeResponse;
import com.company.incartoo.server.StubServer;
import com.company.incartoo.utils.SessionController;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 1: splash, session restore and the home data. */
public class StartUpTest extends AppTest {

    /**
     * Runs the splash, then advances the main looper by two seconds so the splash's pending work
     * runs. It checks that the next started activity is HomeActivity and starts it with that same
     * intent.
     */
    static ActivityController<HomeActivity> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /**
     * With an empty home table, the home shown must come from the server and the user must stay
     * logged out. The reply must also be stored as the cached row, with status 1.
     */
    @Test
    public void coldStartShowsServerHomeLoggedOutAndCachesIt() {
        HomeDao homeDao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).homeDao();
        assertNull(homeDao.getAllData());
        Activity home = launch().get();
        Host.waitFor(() -> texts(home).contains("Novira X5 Smartphone"));
        assertFalse(SessionController.Companion.getInstance().getUserLogin());
        HomeResponse cached = homeDao.getAllData();
        assertEquals(1, cached.getStatus());
        assertTrue(cached.getHomeDataString().contains("Novira X5 Smartphone"));
    }

    @Test
    public void startWithCachedHomeShowsItWhileTheServerIsDownThenReloads() {
        HomeResponse cached = new HomeResponse();
        cached.setStatus(1);
        // The cached data holds one product, 999 "Cached Tea". The server's home lacks that name,
        // as the final assertion relies on, so seeing it proves that the cache was shown.
        cached.setHomeDataString("{\"sideMenuCategories\":[],\"flashSale\":null,\"dealOfTheMonth\":null,"
                + "\"justForYouProducts\":[{\"productID\":999,"
                + "\"name\":\"Cached Tea\",\"salePrice\":\"10\",\"regularPrice\":\"10\",\"averageRating\":0.0,"
                + "\"isFavourite\":false,\"discountPercentage\":\"\"}]}");
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).homeDao().insert(cached);
        // The port is kept so that the server can restart at the same address the app already
        // uses.
        int port = android.net.Uri.parse(server.baseUrl()).getPort();
        server.stop();
        ActivityController<HomeActivity> controller = launch();
        Activity home = controller.get();
        Host.waitFor(() -> texts(home).contains("Cached Tea"));
        server = StubServer.start(port);
        // Pausing and resuming makes the home reload. The server's products replace the cached
        // ones rather than being added to them.
        controller.pause().resume();
        Host.waitFor(() -> texts(home).contains("Novira X5 Smartphone"));
        assertFalse(texts(home).contains("Cached Tea"));
    }
}
