package com.company.incartoo.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.company.incartoo.R;
import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.UserModel;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.utils.SessionController;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.raltalix.volleysinglecall.VolleyQueue;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

/** What the account tests do on screens and read from the app. */
public final class Ui {
    static final String PASSWORD_RULE = "Password must be at least 5 characters long with at least one alphabet and one number";

    private Ui() {
    }

    /**
     * Spinners select as on a device: the listener hears of a change at the next layout (by default
     * Robolectric also calls it at once, with no view, even for an unchanged selection).
     */
    static final class RealSpinners extends ExternalResource {
        @Override
        protected void before() {
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        }

        @Override
        protected void after() {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The message of the info dialog showing, or null. */
    static String dialog() {
        Dialog d = infoDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.message_tv)).getText().toString();
    }

    static void dialogOk() {
        infoDialog().findViewById(R.id.ok_iv).performClick();
    }

    private static Dialog infoDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.message_tv) != null) return d;
        }
        return null;
    }

    /** True once every request the app sent has been answered and handled. */
    public static boolean settled() {
        try {
            Field queue = VolleyQueue.class.getDeclaredField("requestQueue");
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            queue.setAccessible(true);
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(VolleyQueue.getInstance(RuntimeEnvironment.getApplication())));
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextName() {
        return next().getComponent().getClassName();
    }

    /** The screen the app just started, checked to be a T, built as Android would. */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent i = next();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    /** Picks row i of a spinner once its list holds n rows, as a user does. */
    static void pick(Activity a, int spinner, int n, int i) {
        Spinner s = a.findViewById(spinner);
        Host.waitFor(() -> s.getCount() == n && settled());
        s.setSelection(i);
        Host.waitFor(() -> s.getSelectedItemPosition() == i && settled());
    }

    static Object selected(Activity a, int spinner) {
        return ((Spinner) a.findViewById(spinner)).getSelectedItem();
    }

    static UserModel user() {
        return db().userDao().getUserById(prefs().getLongPrefrence(MyPreferences.USER_ID, 0));
    }

    static MyPreferences prefs() {
        return new MyPreferences(RuntimeEnvironment.getApplication());
    }

    static AppDatabase db() {
        return AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    static SessionController session() {
        return SessionController.Companion.getInstance();
    }

    /** What Google's sign-in screen hands back for an account. */
    static Intent googleAnswer(String id, String email) throws Exception {
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"id\":\"" + id + "\",\"email\":\"" + email
                + "\",\"givenName\":\"Gul\",\"familyName\":\"Khan\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\""
                + id + "\",\"grantedScopes\":[]}"));
    }
}
