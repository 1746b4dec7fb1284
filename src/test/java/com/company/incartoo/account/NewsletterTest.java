/*
 * Checks the preferences screen opened from the Profile tab's Language row, without logging in
 * first. The first test picks a language and several newsletter options, saves them, and finds
 * them again on a second screen opened the same way. The second test opens the do-not-disturb
 * screen and toggles it twice, checking the label text, its colour and the stored flag each time.
 * It also pauses and resumes the preferences screen so that its label is reread.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;

import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.LanguageModel;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.view.DisturbActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.NewsletterPreferenceActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Job 22 (newsletter preferences and language, from Profile's Language row) and job 23 (do-not-disturb). */
public class NewsletterTest extends AppTest {
    /**
     * Waits until the Language row is in the tab's views before clicking it. It returns the
     * controller so callers can pause and resume the screen.
     */
    static ActivityController<NewsletterPreferenceActivity> fromProfile() {
        HomeActivity home = home(R.id.profile_menu).get();
        Host.waitFor(() -> home.findViewById(R.id.language_ll) != null);
        click(home, R.id.language_ll);
        return open(NewsletterPreferenceActivity.class);
    }

    static RadioButton language(NewsletterPreferenceActivity a, int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // main looper is run first to lay out the list.
        ShadowLooper.idleMainLooper();
        return (RadioButton) ((RecyclerView) a.findViewById(R.id.language_rv)).findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void languageAndNewsletterChoicesAreKept() {
        NewsletterPreferenceActivity a = fromProfile().get();
        assertEquals("Urdu", language(a, 0).getText().toString());
        assertEquals("English", language(a, 1).getText().toString());
        language(a, 0).performClick();
        List<LanguageModel> stored = db().langaugeDao().getAllLanguages();
        // The stored languages keep list order, so after tapping row 0 only the first entry is
        // selected.
        assertTrue(stored.get(0).getSelected() && !stored.get(1).getSelected());
        click(a, R.id.daily_offers_s);
        click(a, R.id.for_her_news_rb);
        click(a, R.id.for_her_interests_rb);
        click(a, R.id.save_btn);
        // The "for her" choices are stored as 1 for both NEWS_FOR and INTERESTS_FOR.
        assertTrue(prefs().getBooleanFlagPrefrence(MyPreferences.DAILY_OFFERS, false));
        assertEquals(1, prefs().getIntegerPrefrence(MyPreferences.NEWS_FOR, 0));
        assertEquals(1, prefs().getIntegerPrefrence(MyPreferences.INTERESTS_FOR, 0));
        // KAYMU is read with a default of true, so false here shows that a false value was
        // written.
        assertFalse(prefs().getBooleanFlagPrefrence(MyPreferences.KAYMU, true));

        // The second screen must show the saved language and newsletter choice checked.
        NewsletterPreferenceActivity again = fromProfile().get();
        assertTrue(language(again, 0).isChecked());
        assertTrue(((Checkable) again.findViewById(R.id.for_her_news_rb)).isChecked());
    }

    @Test
    public void doNotDisturbTogglesItsFlagAndLabel() {
        ActivityController<NewsletterPreferenceActivity> preferences = fromProfile();
        click(preferences.get(), R.id.disturb_ll);
        DisturbActivity a = open(DisturbActivity.class).get();
        TextView label = a.findViewById(R.id.disturb_tv);
        assertEquals("Off", label.getText().toString());
        click(a, R.id.disturb_ll);
        assertEquals("On", label.getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.green), label.getCurrentTextColor());
        assertTrue(prefs().getBooleanFlagPrefrence(MyPreferences.DISTURB, false));
        // Pausing and resuming the underlying preferences screen, as returning to it would, makes
        // it show the stored flag as On.
        preferences.pause().resume();
        assertEquals("On", text(preferences.get(), R.id.disturb_tv));
        click(a, R.id.disturb_ll);
        assertEquals("Off", label.getText().toString());
        // Off is shown in colorPrimary and On in green.
        assertEquals(ContextCompat.getColor(a, R.color.colorPrimary), label.getCurrentTextColor());
        assertFalse(prefs().getBooleanFlagPrefrence(MyPreferences.DISTURB, true));
    }
}
