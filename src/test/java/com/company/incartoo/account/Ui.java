package com.company.incartoo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.company.incartoo.R;
import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.host.Host;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.server.StubServer;
import com.company.incartoo.utils.SessionController;
import com.company.incartoo.view.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** What the account tests do on screens and read from the app. */
final class Ui {
    static final String PASSWORD_RULE = "Password must be at least 5 characters long with at least one alphabet and one number";

    private Ui() {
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

    /** The message of the latest info dialog still showing, or null. */
    static String dialog() {
        Dialog d = infoDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.message_tv)).getText().toString();
    }

    static void dialogOk() {
        infoDialog().findViewById(R.id.ok_iv).performClick();
    }

    /** True once no loading dialog is showing (requests answered). */
    static boolean settled() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing());
    }

    private static Dialog infoDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.message_tv) != null) return shown.get(i);
        }
        return null;
    }

    static List<String> texts(Activity a) {
        List<String> texts = new ArrayList<>();
        Host.texts(a.getWindow().getDecorView(), texts);
        return texts;
    }

    /** HomeActivity opened on a bottom tab, as Utils.goToCart opens one. */
    static ActivityController<HomeActivity> home(int tab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("MoveFragment", true)
                .putExtra("MoveFragmentPosition", tab);
        return Robolectric.buildActivity(HomeActivity.class, i).setup();
    }

    /** The HTTP status the server answers a GET of path with this session token. */
    static int status(StubServer server, String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            return c.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextName() {
        return next().getComponent().getClassName();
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
