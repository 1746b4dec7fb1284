/*
 * Checks SignUpActivity as reached from a login screen that carries a product to buy. The form
 * test changes the country code through its sheet and sees the taken email refused. It then signs
 * up a free email and checks that the user is logged in with the product in the cart, with the
 * right stored fields and one push token. The Google test turns a Google answer straight into an
 * account, and a later Google answer on the login screen logs that account in. submit fills every
 * field with fixed values except the email.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: sign up by form (with the country-code sheet) or by Google, from log in with a product to buy. */
public class SignUpTest extends AppTest {
    /**
     * Passes productId "101" to the login screen so that finishing sign-up is expected to put
     * product 101 in the cart.
     */
    static SignUpActivity fromLogIn() {
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("productId", "101");
        click(Robolectric.buildActivity(LoginActivity.class, buy).setup().get(), R.id.create_account_tv);
        return open(SignUpActivity.class).get();
    }

    static SignUpActivity submit(SignUpActivity a, String email) {
        type(a, R.id.first_name_et, "Sara");
        type(a, R.id.last_name_et, "Ali");
        type(a, R.id.email_et, email);
        type(a, R.id.password_et, "sara123");
        type(a, R.id.mobile_et, "3011112222");
        click(a, R.id.signup_btn);
        return a;
    }

    @Test
    public void formSignUpWithAChosenCountryCodeLogsTheNewUserInOnceTheEmailIsFree() {
        SignUpActivity a = fromLogIn();
        assertEquals("+92", text(a, R.id.country_code_tv));
        click(a, R.id.country_code_tv);
        // The code sheet is the latest dialog. Its list is laid out by running the main looper
        // before row 0 is read.
        RecyclerView codes = ShadowDialog.getLatestDialog().findViewById(R.id.code_rv);
        ShadowLooper.idleMainLooper();
        // Row 0 of the sheet changes the code from +92 to +93.
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("+93", text(a, R.id.country_code_tv));
        submit(a, "demo@incartoo.test");
        Host.waitFor(() -> dialog() != null);
        assertEquals("This email is already registered", dialog());
        dialogOk();
        // The same screen is reused with a free email, so the +93 chosen earlier is what gets
        // stored.
        Host.waitFor(submit(a, "sara@incartoo.test")::isFinishing);
        assertEquals(R.id.cart_menu, next().getIntExtra("MoveFragmentPosition", 0));
        assertEquals(101L, (long) session().getProductResponse().getData().getProducts().get(0).getProductID());
        assertEquals("sara@incartoo.test", user().getEmail());
        assertEquals("+93", user().getCountryCode());
        assertEquals("3011112222", user().getMobilePhone());
        // Exactly one push token must be recorded for the new account.
        Host.waitFor(() -> server.pushTokens("sara@incartoo.test").size() == 1);
    }

    @Test
    public void googleAnswerSignsUpAndLaterLogsIn() throws Exception {
        SignUpActivity a = fromLogIn();
        click(a, R.id.facebook_img);
        assertEquals("com.facebook.FacebookActivity", nextName());
        click(a, R.id.gmail_img);
        // Unlike on the login screen, an unknown Google id here creates the account rather than
        // asking for a link.
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, googleAnswer("g-7", "gul@incartoo.test"));
        Host.waitFor(a::isFinishing);
        assertEquals(R.id.cart_menu, next().getIntExtra("MoveFragmentPosition", 0));
        assertEquals("gul@incartoo.test", user().getEmail());
        // The stored full name joins the answer's given and family names.
        assertEquals("Gul Khan", user().getFullName());

        // A fresh login screen with the same Google id must finish without any email login.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.gmail_img);
        shadowOf(login).receiveResult(next(), Activity.RESULT_OK, googleAnswer("g-7", "gul@incartoo.test"));
        Host.waitFor(login::isFinishing);
    }
}
