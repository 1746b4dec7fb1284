package com.company.incartoo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.incartoo.AppTest;
import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.utils.SessionController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 12: log in by email. */
public class LoginTest extends AppTest {
    @Test
    public void emailLogInStoresTheUserAndSession() {
        logIn();
        MyPreferences prefs = new MyPreferences(RuntimeEnvironment.getApplication());
        long id = prefs.getLongPrefrence(MyPreferences.USER_ID, 0);
        assertEquals("demo@incartoo.test", AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).userDao().getUserById(id).getEmail());
        assertTrue(SessionController.Companion.getInstance().getUserLogin());
        assertTrue(prefs.getStringPrefrence(MyPreferences.TOKEN, "").length() > 0);
    }
}
