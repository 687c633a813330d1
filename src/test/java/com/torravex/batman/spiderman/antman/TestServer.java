package com.torravex.batman.spiderman.antman;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The app's servers on this machine: the hosts file that surefire names points their names at
 * 127.0.0.1, and this serves each path put in FILES on port 80 (any other path is 404).
 */
public final class TestServer {
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        FILES.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(80), 0);
            server.createContext("/", exchange -> {
                byte[] body = FILES.get(exchange.getRequestURI().getPath());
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
                image.setRGB(x, y, new Color(x, y, 128).getRGB());
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        FILES.put("/puzzle/superhero/" + picNo + ".jpg", jpeg.toByteArray());
    }

    /** Idles the main looper until done holds, while background threads answer. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
