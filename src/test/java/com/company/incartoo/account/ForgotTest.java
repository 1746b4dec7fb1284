/*
 * Checks the forgot-password screen, opened by tapping the login screen's link. An empty submit
 * fails locally. An unknown address gets the server's refusal in a dialog and the screen stays
 * open. A known address closes the screen and shows the server's confirmation as a toast.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.ForgotActivity;
import com.company.incartoo.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 14: forgot password, reached from log in. */
public class ForgotTest extends AppTest {
    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheServersAnswer() {
        click(Robolectric.setupActivity(LoginActivity.class), R.id.forgot);
        // open() checks that the last click started ForgotActivity and builds it from that intent,
        // so the click must come first.
        ForgotActivity a = open(ForgotActivity.class).get();
        click(a, R.id.forgot_btn);
        assertEquals("Please enter email", error(a, R.id.email_et));
        type(a, R.id.email_et, "nobody@incartoo.test");
        click(a, R.id.forgot_btn);
        // The reset request is answered asynchronously, so the test polls until the info dialog is
        // showing before it reads its text.
        Host.waitFor(() -> dialog() != null);
        assertEquals("No account found for this email", dialog());
        assertFalse(a.isFinishing());
        // The dialog is dismissed so that it cannot be mistaken for a later one.
        dialogOk();
        type(a, R.id.email_et, "demo@incartoo.test");
        click(a, R.id.forgot_btn);
        Host.waitFor(a::isFinishing);
        assertEquals("Password reset instructions have been sent to demo@incartoo.test", ShadowToast.getTextOfLatestToast());
    }
}
