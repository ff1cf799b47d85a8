package com.alnotro.tails.racing.team.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers for the tests: the content server, the main looper and the screens' texts. */
public final class TestSupport {

    private static final Map<Path, byte[]> originals = new HashMap<>();

    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /** The configuration JSON that the content server serves. */
    public static String config() throws Exception {
        return new String(Files.readAllBytes(ContentServer.ROOT.resolve("config.json")), StandardCharsets.UTF_8);
    }

    /** Serves other content under a file of the content server until restoreServed. */
    public static void serve(String file, String content) throws Exception {
        Path swapped = ContentServer.ROOT.resolve(file);
        originals.putIfAbsent(swapped, Files.readAllBytes(swapped));
        Files.write(swapped, content.getBytes(StandardCharsets.UTF_8));
    }

    public static void restoreServed() throws Exception {
        for (Map.Entry<Path, byte[]> original : originals.entrySet()) {
            Files.write(original.getKey(), original.getValue());
        }
        originals.clear();
    }

    /** Runs the main looper, with real time passing, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Runs the main looper for the given real time. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** A screen's intent with the served configuration, as the splash and drawer start them. */
    public static Intent screen(Class<? extends Activity> screen, boolean premium) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("APP_C_KEY", config());
        intent.putExtra("IS_PREMIUM", premium);
        return intent;
    }

    /** Waits for the activity that `from` starts, checks its class and sets it up. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The texts of the visible text views under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private TestSupport() {
    }
}
