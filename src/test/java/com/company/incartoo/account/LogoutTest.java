/*
 * Checks both ways a session ends. A user-initiated logout from the Profile tab must clear the
 * stored id, token, session flag, database user, cart rows and badge. The server must also stop
 * accepting the old token, which is probed with a raw HTTP call. In the second test the stub
 * server is restarted on the same port. HomeActivity's start-up check must then find the session
 * gone, log the user out and show the server's message.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;

import android.net.Uri;
import android.view.View;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.ProductsModel;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.server.StubServer;
import com.company.incartoo.view.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Job 15 (log out from the Profile tab) and the status check at HomeActivity's start. */
public class LogoutTest extends AppTest {
    /**
     * Sends a bare GET with the given bearer token and returns only the status code. The
     * IOException is rethrown unchecked so the method can sit inside a waitFor lambda.
     */
    int favouritesStatus(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "product/favourites").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            return c.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void logOutFromTheProfileTabEndsTheSessionHereAndOnTheServer() {
        logIn();
        long id = prefs().getLongPrefrence(MyPreferences.USER_ID, 0);
        String token = prefs().getStringPrefrence(MyPreferences.TOKEN, "");
        // Seeds one cart row and a count of 2 so the badge is visible before logout, and logout
        // must clear both.
        ProductsModel viewed = new ProductsModel();
        viewed.setProductID(101L);
        db().cartProductDao().insertOrReplaceCartProduct(viewed);
        session().setItems(2);
        HomeActivity home = home(R.id.profile_menu).get();
        Host.waitFor(() -> texts(home).contains("Logout"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_view).getVisibility());
        click(home, R.id.login_ll);
        assertEquals("Are you sure you want to log out?", dialog());
        dialogOk();
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // The read defaults (-1 and "-") differ from the expected values, so passing shows that 0
        // and an empty token were actually written, not that the keys are missing.
        assertEquals(0, prefs().getLongPrefrence(MyPreferences.USER_ID, -1));
        assertEquals("", prefs().getStringPrefrence(MyPreferences.TOKEN, "-"));
        assertFalse(session().getUserLogin());
        assertNull(db().userDao().getUserById(id));
        assertTrue(db().cartProductDao().getAllProducts().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.badge_view).getVisibility());
        assertEquals("Login", text(home, R.id.login_tv));
        // The server-side logout may finish after the UI updates, so the test polls until the old
        // token is refused with 401.
        Host.waitFor(() -> favouritesStatus(token) == 401);
    }

    @Test
    public void startWithASessionTheServerEndedLogsOutWithItsMessage() {
        logIn();
        // The replacement server keeps the same port so the app's base URL still reaches it. The
        // test expects it not to know the session that logIn created.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        server = StubServer.start(port);
        home(R.id.home_menu);
        Host.waitFor(() -> dialog() != null);
        assertEquals("Your session has ended, please log in again", dialog());
        assertEquals(0, prefs().getLongPrefrence(MyPreferences.USER_ID, -1));
        assertFalse(session().getUserLogin());
    }
}
