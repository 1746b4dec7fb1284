package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Switch;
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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Job 22 (newsletter preferences and language, from Profile's Language row) and job 23 (do-not-disturb). */
public class NewsletterTest extends AppTest {
    static ActivityController<NewsletterPreferenceActivity> fromProfile() {
        HomeActivity home = home(R.id.profile_menu).get();
        Host.waitFor(() -> home.findViewById(R.id.language_ll) != null);
        click(home, R.id.language_ll);
        Intent open = next();
        assertEquals(NewsletterPreferenceActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(NewsletterPreferenceActivity.class, open).setup();
    }

    @Test
    public void languageAndNewsletterChoicesAreKept() {
        NewsletterPreferenceActivity a = fromProfile().get();
        assertEquals("Urdu", language(a, 0).getText().toString());
        assertEquals("English", language(a, 1).getText().toString());
        language(a, 0).performClick();
        List<LanguageModel> stored = db().langaugeDao().getAllLanguages();
        assertEquals("Urdu", stored.get(0).getLanguage());
        assertTrue(stored.get(0).getSelected() && !stored.get(1).getSelected());
        click(a, R.id.daily_offers_s);
        click(a, R.id.for_her_news_rb);
        click(a, R.id.for_her_interests_rb);
        click(a, R.id.save_btn);
        assertTrue(prefs().getBooleanFlagPrefrence(MyPreferences.DAILY_OFFERS, false));
        assertEquals(1, prefs().getIntegerPrefrence(MyPreferences.NEWS_FOR, 0));
        assertEquals(1, prefs().getIntegerPrefrence(MyPreferences.INTERESTS_FOR, 0));
        assertEquals(false, prefs().getBooleanFlagPrefrence(MyPreferences.KAYMU, true));

        NewsletterPreferenceActivity again = fromProfile().get();
        assertTrue(language(again, 0).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.daily_offers_s)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.for_her_news_rb)).isChecked());
    }

    static RadioButton language(NewsletterPreferenceActivity a, int row) {
        ShadowLooper.idleMainLooper();
        return (RadioButton) ((RecyclerView) a.findViewById(R.id.language_rv)).findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void doNotDisturbTogglesItsFlagAndLabel() {
        ActivityController<NewsletterPreferenceActivity> prefsScreen = fromProfile();
        click(prefsScreen.get(), R.id.disturb_ll);
        Intent open = next();
        assertEquals(DisturbActivity.class.getName(), open.getComponent().getClassName());
        DisturbActivity a = Robolectric.buildActivity(DisturbActivity.class, open).setup().get();
        TextView label = a.findViewById(R.id.disturb_tv);
        assertEquals("Off", label.getText().toString());
        click(a, R.id.disturb_ll);
        assertEquals("On", label.getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.green), label.getCurrentTextColor());
        assertTrue(prefs().getBooleanFlagPrefrence(MyPreferences.DISTURB, false));
        prefsScreen.pause().resume();
        assertEquals("On", text(prefsScreen.get(), R.id.disturb_tv));
        click(a, R.id.disturb_ll);
        assertEquals("Off", label.getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.colorPrimary), label.getCurrentTextColor());
        assertEquals(false, prefs().getBooleanFlagPrefrence(MyPreferences.DISTURB, true));
    }
}
