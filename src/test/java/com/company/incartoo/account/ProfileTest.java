package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.MyAddressActivity;
import com.company.incartoo.view.MyOrderActivity;
import com.company.incartoo.view.MyProfileActivity;
import com.company.incartoo.view.RecentlyViewedActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 16: the Profile tab, logged out and logged in. */
public class ProfileTest extends AppTest {
    @Test
    public void profileTabTogglesPreferencesOnTheServerAndOpensItsRows() {
        ActivityController<HomeActivity> controller = home(R.id.home_menu);
        HomeActivity home = controller.get();
        Host.waitFor(() -> prefs().getBooleanFlagPrefrence(MyPreferences.LATEST, false));
        home.setBottomTab(R.id.profile_menu);
        Host.waitFor(() -> texts(home).contains("Login"));
        assertTrue(texts(home).contains("Up to date"));
        CheckBox news = home.findViewById(R.id.news_letter_cb);
        news.performClick();
        assertFalse(news.isChecked());
        assertEquals(LoginActivity.class.getName(), nextName());
        click(home, R.id.my_profile_ll);
        assertEquals(LoginActivity.class.getName(), nextName());

        logIn();
        controller.pause().resume();
        Host.waitFor(() -> texts(home).contains("Logout"));
        news.performClick();
        assertTrue(news.isChecked());
        Host.waitFor(Ui::settled);
        controller.pause().resume();
        Host.waitFor(() -> prefs().getBooleanFlagPrefrence(MyPreferences.NEWSLETTER, false));
        assertFalse(((CheckBox) home.findViewById(R.id.push_notifications_cb)).isChecked());

        int[] rows = {R.id.my_orders_ll, R.id.recently_viewed_ll, R.id.my_profile_ll, R.id.my_address_ll};
        Class<?>[] screens = {MyOrderActivity.class, RecentlyViewedActivity.class, MyProfileActivity.class, MyAddressActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertEquals(screens[i].getName(), nextName());
        }
        click(home, R.id.faq_ll);
        assertEquals("https://www.incartoo.example/faq", next().getDataString());
        click(home, R.id.terms_conditions_ll);
        assertEquals("https://www.incartoo.example/privacy", next().getDataString());
        click(home, R.id.social_ll);
        assertEquals(Intent.ACTION_SEND, next().getAction());
        click(home, R.id.rate_now_ll);
        assertEquals("market://details?id=com.company.incartoo", next().getDataString());
        assertEquals("1.0.0", text(home, R.id.app_version_tv));
    }
}
