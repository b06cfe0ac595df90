/*
 * Every test class extends it. Before each test a local HTTP server starts on a free port and
 * Config.url is pointed at it, so every request the app sends to Config.url plus an endpoint lands
 * here. A test fills answers and delays before acting, then reads asked to check the form the app
 * sent. Volley answers on its own threads while Robolectric holds the main looper still, so the
 * helpers advance the looper in real time until a condition holds.
 */
package com.garmedex.dogecoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.garmedex.dogecoin.Config.Basee64;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.LogIn.Gcm.RegistrationIntentService;
import com.garmedex.dogecoin.helper.SessionManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** The tests' own server, whose answers each test gives, and the host's part of a run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Endpoint to answer; an endpoint with none answers 500. */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Endpoint to the form it was last sent. */
    protected final Map<String, String> asked = new ConcurrentHashMap<>();
    /** Endpoint to how many milliseconds the server takes to answer it. */
    protected final Map<String, Long> delays = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        // A new app in the same process: LocalBroadcastManager must not keep the last test's one.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Port 0 lets the system pick a free port, which is read back when Config.url is built
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/", exchange -> {
            // Example: the path "/android/version.php" gives the endpoint "version.php", the key
            // used in all three maps.
            String endpoint = exchange.getRequestURI().getPath().substring("/android/".length());
            asked.put(endpoint, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                // The delay runs on the server's thread, so the app waits for the answer in real
                // time while the looper can still be advanced.
                Thread.sleep(delays.getOrDefault(endpoint, 0L));
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            String answer = answers.get(endpoint);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows; an endpoint with no answer
            // gets 500, which Volley hands to the request's error listener.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Config.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/android/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper in step with the wall clock until done, as the host's loop would. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fifteen seconds of wall clock in all; past that the test fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs the main-looper tasks due within 10 ms, then sleeps so network
            // threads can move on; the do-while always takes one round, even when done already
            // holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (!done.getAsBoolean());
    }

    /** The session that RegistrationIntentService stores after sign-in. */
    protected static void logIn(String uid, String balance, String walletAddress) {
        // LogIn needs a Context, and a created RegistrationIntentService serves as one, so the
        // session lands where the real service would put it.
        SessionManager.LogIn(Robolectric.buildIntentService(RegistrationIntentService.class).create().get(),
                uid, "ann@example.org", "Ann", Basee64.Encode2(balance), walletAddress, "null");
    }

    protected static void offline() {
        // With no active network, the app's connectivity checks see the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    protected static String nextScreen(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An explicit intent yields its class name; an implicit one yields its action and data,
        // such as the VIEW action followed by the opened URI.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    /** What the app prints while it runs, then while the main looper runs for millis more. */
    protected static String printed(Runnable run, long millis) throws InterruptedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Auto-flush is on, so every println reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(out, true));
        try {
            run.run();
            // Each waitFor(() -> true) is one 10 ms round, so millis of 20 run two rounds and
            // millis of 0 run none.
            for (long ran = 0; ran < millis; ran += 10) {
                waitFor(() -> true);
            }
        } finally {
            // Restored in finally, so a failing run cannot leave later tests printing into the
            // buffer.
            System.setOut(old);
        }
        return out.toString();
    }
}
