package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.UserModel;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 13: sign up by form (with the country-code sheet) or by Google, reached from log in. */
public class SignUpTest extends AppTest {
    static SignUpActivity fromLogIn() {
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("productId", "101");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, buy).setup().get();
        click(login, R.id.create_account_tv);
        Intent signUp = next();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("101", signUp.getStringExtra("productId"));
        signUp.removeExtra("productId");
        return Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
    }

    static void fill(Activity a, String email) {
        type(a, R.id.first_name_et, "Sara");
        type(a, R.id.last_name_et, "Ali");
        type(a, R.id.email_et, email);
        type(a, R.id.password_et, "sara123");
        type(a, R.id.mobile_et, "3011112222");
    }

    @Test
    public void formSignUpWithAChosenCountryCodeLogsTheNewUserIn() {
        SignUpActivity a = fromLogIn();
        assertEquals("+92", text(a, R.id.country_code_tv));
        click(a, R.id.country_code_tv);
        RecyclerView codes = ShadowDialog.getLatestDialog().findViewById(R.id.code_rv);
        ShadowLooper.idleMainLooper();
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("+93", text(a, R.id.country_code_tv));
        fill(a, "sara@incartoo.test");
        click(a, R.id.signup_btn);
        Host.waitFor(a::isFinishing);
        assertEquals("Your account has been created", ShadowToast.getTextOfLatestToast());
        UserModel user = db().userDao().getUserById(prefs().getLongPrefrence(MyPreferences.USER_ID, 0));
        assertEquals("sara@incartoo.test", user.getEmail());
        assertEquals("+93", user.getCountryCode());
        assertEquals("3011112222", user.getMobilePhone());
        Host.waitFor(() -> server.pushTokens("sara@incartoo.test").size() == 1);
    }

    @Test
    public void anEmailAlreadyRegisteredShowsTheServersMessage() {
        SignUpActivity a = fromLogIn();
        fill(a, "demo@incartoo.test");
        click(a, R.id.signup_btn);
        Host.waitFor(() -> dialog() != null);
        assertEquals("This email is already registered", dialog());
    }

    @Test
    public void googleAnswerSignsUpAndLaterLogsIn() throws Exception {
        SignUpActivity a = fromLogIn();
        click(a, R.id.facebook_img);
        assertEquals("com.facebook.FacebookActivity", nextName());
        click(a, R.id.gmail_img);
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, googleAnswer("g-7", "gul@incartoo.test"));
        Host.waitFor(a::isFinishing);
        UserModel user = db().userDao().getUserById(prefs().getLongPrefrence(MyPreferences.USER_ID, 0));
        assertEquals("gul@incartoo.test", user.getEmail());
        assertEquals("Gul Khan", user.getFullName());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.gmail_img);
        shadowOf(login).receiveResult(next(), Activity.RESULT_OK, googleAnswer("g-7", "gul@incartoo.test"));
        Host.waitFor(login::isFinishing);
    }
}
