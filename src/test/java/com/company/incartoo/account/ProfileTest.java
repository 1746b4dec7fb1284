/*
 * Checks the Profile tab logged out, then logged in. Logged out, it shows Login, the version and
 * the up-to-date state, and both the newsletter box and the address row send the user to
 * LoginActivity. After logIn and a resume, toggling the newsletter box must reach the server and
 * survive another resume. The other rows are checked only by the screen or URL each one starts.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.MyProfileActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 16: the Profile tab, logged out and logged in. */
public class ProfileTest extends AppTest {
    @Test
    public void profileTabTogglesPreferencesOnTheServerAndOpensItsRows() {
        ActivityController<HomeActivity> controller = home(R.id.home_menu);
        HomeActivity home = controller.get();
        // The tab is switched to only after the LATEST flag is stored, and it then lists "Up to
        // date".
        Host.waitFor(() -> prefs().getBooleanFlagPrefrence(MyPreferences.LATEST, false));
        home.setBottomTab(R.id.profile_menu);
        Host.waitFor(() -> texts(home).contains("Login"));
        assertTrue(texts(home).containsAll(List.of("1.0.0", "Up to date")));
        CheckBox news = home.findViewById(R.id.news_letter_cb);
        news.performClick();
        // Logged out, the tap leaves the box unchecked and starts LoginActivity instead.
        assertFalse(news.isChecked());
        assertEquals(LoginActivity.class.getName(), nextName());
        click(home, R.id.my_address_ll);
        assertEquals(LoginActivity.class.getName(), nextName());

        logIn();
        // The resume makes the tab reread the login state, so the text changes to Logout.
        controller.pause().resume();
        Host.waitFor(() -> texts(home).contains("Logout"));
        news.performClick();
        // Waiting for every request to finish before the resume makes the reload read the state
        // after the server's answer.
        Host.waitFor(Ui::settled);
        controller.pause().resume();
        Host.waitFor(() -> prefs().getBooleanFlagPrefrence(MyPreferences.NEWSLETTER, false));
        assertTrue(news.isChecked());
        assertFalse(((CheckBox) home.findViewById(R.id.push_notifications_cb)).isChecked());

        click(home, R.id.my_profile_ll);
        assertEquals(MyProfileActivity.class.getName(), nextName());
        click(home, R.id.faq_ll);
        // FAQ and terms open as URLs in the started intent's data.
        assertEquals("https://www.incartoo.example/faq", next().getDataString());
        click(home, R.id.terms_conditions_ll);
        assertEquals("https://www.incartoo.example/privacy", next().getDataString());
    }
}
