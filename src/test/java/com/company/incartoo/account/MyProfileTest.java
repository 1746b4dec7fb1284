/*
 * Checks MyProfileActivity as reached from the Profile tab. The first test edits the location
 * spinners, birth date, gender and text fields, saves, and then reopens the screen to see the
 * saved values. The second test walks the password-change checks: empty fields, the password rule,
 * an unchanged password, and the server's refusal of a wrong current password. It then changes the
 * password and proves the change by logging in with the new one. The spinner lists and the profile
 * load asynchronously, so each step waits for the lists and for all requests to settle.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Checkable;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.MyProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 17: edit profile and change password, from the Profile tab's My Profile row. */
public class MyProfileTest extends AppTest {
    /**
     * Sets the real-spinner property around every test, so that selection listeners fire only for
     * real changes at layout. Without it, the chained location spinners would be told of
     * selections at once.
     */
    @Rule
    public final RealSpinners spinners = new RealSpinners();

    static MyProfileActivity fromProfile() {
        logIn();
        HomeActivity home = home(R.id.profile_menu).get();
        Host.waitFor(() -> texts(home).contains("Logout"));
        click(home, R.id.my_profile_ll);
        MyProfileActivity a = open(MyProfileActivity.class).get();
        // The profile loads asynchronously. The screen counts as ready once the city spinner shows
        // the stored city and no request is in flight.
        Host.waitFor(() -> "Lahore".equals(selected(a, R.id.city_spinner)) && settled());
        return a;
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() {
        MyProfileActivity a = fromProfile();
        assertTrue(texts(a).containsAll(List.of("Demo", "demo@incartoo.test", "+92", "3001234567")));
        assertTrue(((Checkable) a.findViewById(R.id.male_rb)).isChecked());
        // Picked in this order, each call waits until its list reaches the given size. The country
        // list has 3 rows and row 2 is picked, the region list has 1 row and row 0 is picked, and
        // the city list has 2 rows and row 1 is picked. The reopened screen later shows these as
        // United Kingdom, England and Manchester.
        pick(a, R.id.country_spinner, 3, 2);
        pick(a, R.id.region_spinner, 1, 0);
        pick(a, R.id.city_spinner, 2, 1);
        click(a, R.id.dob_et);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android's DatePicker months are zero-based, so month 4 is May, and the field reads
        // 05/17/1990.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date-set callback write the field before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("05/17/1990", text(a, R.id.dob_et));
        click(a, R.id.female_rb);
        type(a, R.id.last_name_et, "Khan");
        type(a, R.id.address_et, "Villa 9");
        click(a, R.id.save_btn);
        Host.waitFor(a::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Khan", user().getLastName());
        assertEquals("05/17/1990", user().getBirthDate());
        assertEquals("Female", user().getGender());
        // After saving, the token on the stored user must still match the token kept in prefs.
        assertEquals(user().getToken(), prefs().getStringPrefrence(MyPreferences.TOKEN, ""));

        // The screen is built directly, not through the Profile tab, so everything shown comes
        // from what was saved.
        MyProfileActivity again = Robolectric.setupActivity(MyProfileActivity.class);
        Host.waitFor(() -> "England".equals(selected(again, R.id.region_spinner)) && settled());
        assertEquals("United Kingdom", selected(again, R.id.country_spinner));
        assertEquals("Manchester", selected(again, R.id.city_spinner));
        assertEquals("Villa 9", text(again, R.id.address_et));
    }

    @Test
    public void passwordChangeIsCheckedThenSent() {
        MyProfileActivity a = fromProfile();
        click(a, R.id.change_password_btn);
        assertEquals("This field is required", error(a, R.id.current_password_et));
        assertEquals("This field is required", error(a, R.id.new_password_et));
        // "demo" is too short and has no digit, and "newpass" has no digit, so each field gets the
        // password rule error.
        type(a, R.id.current_password_et, "demo");
        type(a, R.id.new_password_et, "newpass");
        click(a, R.id.change_password_btn);
        assertEquals(PASSWORD_RULE, error(a, R.id.current_password_et));
        assertEquals(PASSWORD_RULE, error(a, R.id.new_password_et));
        // Both values pass the rule but are equal, so only the new-password field is flagged.
        type(a, R.id.current_password_et, "demo123");
        type(a, R.id.new_password_et, "demo123");
        click(a, R.id.change_password_btn);
        assertEquals("New password cannot be the same as the current one", error(a, R.id.new_password_et));
        // No request in flight here shows that the local checks kept every attempt off the
        // network.
        ShadowLooper.idleMainLooper();
        assertTrue(settled());
        type(a, R.id.current_password_et, "demo999");
        type(a, R.id.new_password_et, "newpass1");
        click(a, R.id.change_password_btn);
        Host.waitFor(() -> dialog() != null);
        assertEquals("Your current password is incorrect", dialog());
        dialogOk();
        // Only the current password is retyped, so the new password "newpass1" from the refused
        // attempt is sent again.
        type(a, R.id.current_password_et, "demo123");
        click(a, R.id.change_password_btn);
        // Success clears the new-password field, which makes its emptiness the signal to wait for.
        Host.waitFor(() -> text(a, R.id.new_password_et).isEmpty());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // A login with the new password that closes the screen shows the server has stored the
        // change.
        LoginActivity login = LoginTest.submit(Robolectric.setupActivity(LoginActivity.class), "demo@incartoo.test", "newpass1");
        Host.waitFor(login::isFinishing);
    }
}
