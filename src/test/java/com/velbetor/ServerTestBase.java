package com.velbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.Profile;
import com.sun.net.httpserver.HttpServer;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.server.ApiServer;
import com.velbetor.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the web API stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    protected ApiServer server;
    private HttpServer brokenServer;
    /** The URLs of the requests that the app's queue finished, as the app wrote them. */
    protected final List<String> requestedUrls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Profile.setCurrentProfile(null);
        server = new ApiServer(0);
        System.setProperty("api.base", server.getBase());
        app().getRequestQueue().addRequestFinishedListener(request -> requestedUrls.add(request.getUrl()));
    }

    /** Points the app at a server that answers every request with that body. */
    protected void answerEveryRequestWith(String body) throws IOException {
        brokenServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        brokenServer.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        brokenServer.start();
        System.setProperty("api.base", "http://127.0.0.1:" + brokenServer.getAddress().getPort());
    }

    @After
    public void stopServer() {
        ApplicationClass.getInstance().getRequestQueue().stop();
        server.stop();
        if (brokenServer != null) {
            brokenServer.stop(0);
        }
        System.clearProperty("api.base");
        controllers.clear();
    }

    protected static ApplicationClass app() {
        return ApplicationClass.getInstance();
    }

    protected static void login() {
        Preferences preferences = new Preferences(app());
        preferences.putBoolean("is_login", true);
        preferences.putString("user_id", "1");
    }

    /** Starts the manifest's launcher activity, as Android does. */
    protected static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals("com.velbetor.activities.HomeActivity", intent.getComponent().getClassName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.put(controller.setup().get(), controller);
        return controller.get();
    }

    /** The controller of an activity that start() started, to drive its lifecycle as Android does. */
    protected static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Starts the activity that the given one started last. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The row at that position of a list, once it is laid out. */
    protected static View row(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
