// The start command (README): launches the app under Robolectric against the backend replacement,
// follows it from the splash screen to the screen it opens, and prints what that screen shows.
package com.company.incartoo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.start(Integer.getInteger("incartoo.port", 0));
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Host.waitFor(() -> screen.findViewById(com.company.incartoo.R.id.main_view) != null
                && screen.findViewById(com.company.incartoo.R.id.main_view).isShown());
        List<String> texts = new ArrayList<>();
        Host.texts(screen.getWindow().getDecorView(), texts);
        System.out.println("\n== " + screen.getClass().getSimpleName() + " ==");
        texts.forEach(System.out::println);
    }
}
