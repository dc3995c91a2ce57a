/*
 * Shared base for the ordering tests. Each test class gets one local ShopServer on a free port,
 * and the static AppControlls URLs are pointed at it before any activity is built. All tests in a
 * class share that server and its users and orders, and @After puts baseURl back after tests that
 * redirected it. The helpers run Robolectric's main looper, so that committed fragment
 * transactions and results posted back from background work are applied before a test asserts.
 */
package com.gardavex.lannet.gardavex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

/**
 * Starts the stand-in shop server for each test class and points the app at it before the app
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then reports the port actually bound.
        server = ShopServer.start(0);
        AppControlls.baseURl = server.baseUrl();
        AppControlls.imageViewURl = server.imageUrl();
    }

    /** Tests that make the server unreachable set baseURl elsewhere; the next test gets it back. */
    @After
    public void pointAtServer() {
        AppControlls.baseURl = server.baseUrl();
    }

    /** The same server address with a folder it does not serve, so every request there fails. */
    protected static String unreachableBaseUrl() {
        // The server only knows names directly under its prefix, so it answers 404 to anything
        // under gone/.
        return server.baseUrl() + "gone/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs a user up on the server directly, as another phone would; returns the new user id. */
    protected static String registerUser(String email, String password, String name) throws Exception {
        // A second signup with the same email gets status 0 and no result array, so this throws
        // JSONException; tests in one class therefore use distinct emails. Ids are given out as 1,
        // 2, 3 in signup order.
        return new JSONObject(CustomHttpClient.executeHttpGet(AppControlls.baseURl + AppControlls.signupUrl + "user_email=" + Uri.encode(email)
                + "&user_password=" + Uri.encode(password) + "&user_firstname=" + Uri.encode(name) + "&user_address=1%20Mill%20Lane&type=C&mobi=5550101"))
                .getJSONObject("response").getJSONArray("result").getJSONObject(0).getString("user_id");
    }

    /** Opens the drawer screen for a user who picked this city and area, as the location screen leaves it. */
    protected static MainActivity startMain(String userName, String cityId, String areaId) {
        AppControlls app = (AppControlls) RuntimeEnvironment.getApplication();
        app.setUserName(userName);
        app.setCityId(cityId);
        app.setAreaId(areaId);
        // setup() takes the activity through create, start and resume, so its views exist on
        // return; the name, city and area must be set before this call.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment in the content frame once pending transactions ran. */
    protected static Fragment shown(Activity activity) {
        // Idling runs queued main-thread work, including committed fragment transactions; without
        // it, findFragmentById may still return the previous fragment or null.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The laid-out row view at that position, once the list has it. */
    protected static View row(Activity activity, int listId, int position) throws InterruptedException {
        // A row exists only after the adapter has data and a layout pass has run, so the view
        // holder at that position is polled for.
        waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(listId);
            return list != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds; each round idles the looper, then sleeps 10 ms so other
        // threads can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so this fails only if it is still
        // false at the deadline.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
