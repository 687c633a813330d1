package com.torravex.batman.spiderman.antman;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.torravex.batman.spiderman.antman.activity.ActivityImageGrid;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * What the tests share. The app's servers on this machine: the hosts file that surefire names points their names at
 * 127.0.0.1, and this serves each path put in FILES on port 80 (any other path is 404).
 */
public final class TestSupport {
    /**
     * Path to body; start() clears it, so each test serves only what it puts.
     */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    private static HttpServer server;

    /**
     * One server per JVM: the first call binds port 80, later calls only clear FILES.
     */
    public static synchronized void start() throws IOException {
        FILES.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(80), 0);
            server.createContext("/", exchange -> {
                byte[] body = FILES.get(exchange.getRequestURI().getPath());
                // Length -1 sends no body, as a 404 has none here.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
        }
    }

    /** Serves a JPEG level picture whose pieces all differ in colour. */
    public static void serveLevelPicture(int picNo) throws IOException {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Red is x and green is y, both 0 to 239, so no two pixels share a colour.
                image.setRGB(x, y, new Color(x, y, 128).getRGB());
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        FILES.put("/puzzle/superhero/" + picNo + ".jpg", jpeg.toByteArray());
    }

    /** The level cells that the grid shows now, by their "Level N" text. */
    public static List<View> levelCells(Activity grid) {
        List<View> cells = new ArrayList<View>();
        for (View text : viewsWithId(grid.findViewById(R.id.viewPager), R.id.ItemText)) {
            // The cell is the parent of its text view.
            cells.add((View) text.getParent());
        }
        return cells;
    }

    public static List<View> viewsWithId(View view, int id) {
        List<View> found = new ArrayList<View>();
        // A matching view's children are not searched.
        if (view.getId() == id) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(viewsWithId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Taps level 1 in the grid in the given game mode and difficulty and returns the game's intent. */
    public static Intent startLevelOneFromGrid(String mode, int difficulty) {
        // The difficulty is stored as a string.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("kJigsawModePreference", mode).putString("kJigsawDifficultyPreference", "" + difficulty).commit();
        ActivityImageGrid grid = Robolectric.buildActivity(ActivityImageGrid.class).setup().get();
        // Throws if the grid shows no level.
        levelCells(grid).get(0).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    /**
     * Idles the main looper, moving the clock on for Picasso's batched replies, until done holds,
     * while background threads answer.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 50 ms looper time and 10 ms sleep: 25 s of clock, at least 5 s real;
        // then the assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
