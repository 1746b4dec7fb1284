// The host's part of a start under Robolectric (which stands in for the device): the backend
// replacement, the app pointed at it, and the manifest's providers created as Android does at
// process start.
package com.company.incartoo.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.company.incartoo.server.StubServer;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Host {
    private Host() {
    }

    public static StubServer start(int port) {
        StubServer server = StubServer.start(port);
        System.setProperty("incartoo.server", server.baseUrl());
        Robolectric.buildContentProvider(FacebookInitProvider.class).create("com.company.incartoo.FacebookInitProvider");
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create("com.company.incartoo.firebaseinitprovider");
        return server;
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (network answers arrive
     * on it).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under root, in layout order. */
    public static void texts(View root, List<String> out) {
        if (!root.isShown()) return;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
    }
}
