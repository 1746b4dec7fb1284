/*
 * Drives LoginActivity in five tests. Email login must leave the user, session and token in prefs,
 * the database and the session, and must register the push token with the server. Bad input must
 * be stopped before any request is sent, and a wrong password must leave no user stored. A
 * productId extra must send the user to the cart tab with that product in the cart. A Google
 * result fed back through receiveResult must be refused until an email login links it, and must
 * then log in on its own. The submit helper is shared with MyProfileTest.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.utils.Utils;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 12 (log in by email, Google, Facebook's hand-off), job 24 (push token) and the form's checks. */
public class LoginTest extends AppTest {
    /**
     * Returns the same activity so callers can chain a wait on it, as in
     * Host.waitFor(submit(...)::isFinishing).
     */
    static LoginActivity submit(LoginActivity a, String email, String password) {
        type(a, R.id.email_et, email);
        type(a, R.id.password_et, password);
        click(a, R.id.signin_btn);
        return a;
    }

    @Test
    public void emailLogInStoresTheUserAndSessionAndRegistersThePushToken() {
        logIn();
        long id = prefs().getLongPrefrence(MyPreferences.USER_ID, 0);
        assertEquals("demo@incartoo.test", db().userDao().getUserById(id).getEmail());
        assertTrue(session().getUserLogin());
        assertFalse(prefs().getStringPrefrence(MyPreferences.TOKEN, "").isEmpty());
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        // The push token is sent after login on its own request, so the test polls the server's
        // recorded tokens for this device's token.
        String push = FirebaseInstanceId.getInstance().getToken();
        Host.waitFor(() -> server.pushTokens("demo@incartoo.test").contains(push));
    }

    @Test
    public void formChecksInputBeforeSendingAndShowsTheServersRefusal() {
        LoginActivity a = submit(Robolectric.setupActivity(LoginActivity.class), "", "");
        assertEquals("This field is required", error(a, R.id.email_et));
        assertEquals("This field is required", error(a, R.id.password_et));
        // The address has no dot after the @, and "demo" has no digit, so both fields fail their
        // local checks.
        submit(a, "demo@incartoo", "demo");
        assertEquals("Please enter a valid email", error(a, R.id.email_et));
        assertEquals(PASSWORD_RULE, error(a, R.id.password_et));
        // "demodemo" is long enough but has no digit, so the password rule still fails.
        submit(a, "demo@incartoo", "demodemo");
        assertEquals(PASSWORD_RULE, error(a, R.id.password_et));
        // Running the main looper and then finding no request in flight shows that none of the
        // invalid submits reached the server.
        ShadowLooper.idleMainLooper();
        assertTrue(settled());
        // "demo999" passes the local rule, so this attempt is sent, and the server refuses it.
        submit(a, "demo@incartoo.test", "demo999");
        Host.waitFor(() -> dialog() != null);
        assertEquals("Incorrect password", dialog());
        assertFalse(a.isFinishing());
        // A user id of 0, the read default, means the refused login stored no user.
        assertEquals(0, prefs().getLongPrefrence(MyPreferences.USER_ID, 0));
    }

    @Test
    public void logInWithAPendingProductPutsItInTheCartAndOpensTheCartTab() {
        // The product id travels as the string "101", and the cart is expected to hold product 101
        // as a long.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("productId", "101");
        LoginActivity a = submit(Robolectric.buildActivity(LoginActivity.class, buy).setup().get(), "demo@incartoo.test", "demo123");
        Host.waitFor(a::isFinishing);
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The MoveFragmentPosition extra carries the bottom-tab menu id to select, here the cart
        // tab.
        assertEquals(R.id.cart_menu, home.getIntExtra("MoveFragmentPosition", 0));
        assertEquals(1, session().getItems());
        assertEquals(101L, (long) session().getProductResponse().getData().getProducts().get(0).getProductID());
    }

    /**
     * The first Google answer has no linked account. After the email login, the same Google id
     * must log in alone on a fresh screen.
     */
    @Test
    public void googleAnswerIsLinkedByAnEmailLogInThenLogsInAlone() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // Only the start of the Facebook screen is checked, because no Facebook result is fed
        // back.
        click(a, R.id.facebook_img);
        assertEquals("com.facebook.FacebookActivity", nextName());
        click(a, R.id.gmail_img);
        Intent google = next();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        shadowOf(a).receiveResult(google, Activity.RESULT_OK, googleAnswer("g-42", "demo@incartoo.test"));
        Host.waitFor(() -> dialog() != null);
        assertEquals("No account is linked to this Google login, please sign up", dialog());
        dialogOk();
        // The Google answer is still pending while this email login runs, and the test expects
        // that login to link Google id g-42 to the account.
        Host.waitFor(submit(a, "demo@incartoo.test", "demo123")::isFinishing);

        // Writes 0 as the user id, the same value a refused login leaves, so the next login screen
        // starts with no stored user.
        prefs().saveIntegerLongPrefrence(MyPreferences.USER_ID, 0);
        LoginActivity b = Robolectric.setupActivity(LoginActivity.class);
        click(b, R.id.gmail_img);
        shadowOf(b).receiveResult(next(), Activity.RESULT_OK, googleAnswer("g-42", "demo@incartoo.test"));
        Host.waitFor(b::isFinishing);
        // The Google-only login must restore the linked account, which the test expects to have id
        // 1.
        assertEquals(1, prefs().getLongPrefrence(MyPreferences.USER_ID, 0));
    }

    @Test
    public void aPlainTextFailureStillShowsTheErrorDialog() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        Utils.FailDialog(a, a.getString(R.string.ops_something_went_wrong), false);
        assertEquals("Oops! Something went wrong.", dialog());
    }
}
