/*
 * Robolectric tests that drive the account screens against the server at AppControlls.baseURl.
 * They cover splash routing with and without a stored session, login, signup validation, the terms
 * page and logout from the drawer. Each test builds an activity, types into fields and clicks
 * views, then checks the next started activity, toasts or dialogs, the application's user fields
 * and the stored session. Users are set up through registerUser from ShopTestBase, and waitFor is
 * used where a result shows up only after a network call returns.
 */
package com.gardavex.lannet.gardavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.httpreq.CustomHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends ShopTestBase {

    /**
     * Waits until some activity has been started, then takes it with getNextStartedActivity, which
     * removes it, so a second call only sees later starts.
     */
    private static String nextActivity(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * setText fills the field directly, with no key events, which is enough for code that reads
     * getText on click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void splashWithoutSessionOpensChooseScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ChooseUserAcitivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void splashWithStoredSessionLogsInAgain() throws Exception {
        // The password holds a space, &, # and +, each of which must survive URL encoding for the
        // stored login to succeed.
        registerUser("mira@example.com", "rose 4&2#+", "Mira");
        // The session is written before the splash is built, so the splash finds isLoggedIn true
        // when it starts.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("rose 4&2#+", "mira@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LocationChooseActivity.class.getName(), nextActivity(splash));
        // The expected name is only given at registration, so it must come from the server's login
        // reply, not from the stored session.
        assertEquals("Mira", ((AppControlls) splash.getApplication()).getUserName());
    }

    @Test
    public void splashShowsAlertWhenStoredLoginIsRefusedOrFails() throws Exception {
        // No such user is registered, so the server refuses this stored login.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("wrong", "nobody@example.com");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Username/Password is incorrect", shadowOf(refused).getMessage().toString());

        // With baseURl pointing somewhere that cannot be reached, the second splash fails on the
        // network and shows a different message from a refusal.
        AppControlls.baseURl = unreachableBaseUrl();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // getLatestAlertDialog keeps returning the first dialog until a new one appears, so the
        // wait compares against it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
        assertEquals("Try again!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void chooseScreenOpensLoginAndSignup() throws Exception {
        ChooseUserAcitivity choose = Robolectric.buildActivity(ChooseUserAcitivity.class).setup().get();
        choose.findViewById(R.id.loginuser).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(choose));
        // A fresh activity is built so the second button is checked on its own screen, separate
        // from the start taken by the first nextActivity call.
        choose = Robolectric.buildActivity(ChooseUserAcitivity.class).setup().get();
        choose.findViewById(R.id.acout).performClick();
        assertEquals(SignupActivity.class.getName(), nextActivity(choose));
    }

    @Test
    public void loginStoresSessionAndOpensLocation() throws Exception {
        registerUser("omar@example.com", "cake&pass #1", "Omar");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mailtxt, "omar@example.com");
        type(login, R.id.passtxt, "cake&pass #1");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(LocationChooseActivity.class.getName(), nextActivity(login));
        AppControlls app = (AppControlls) login.getApplication();
        assertEquals("Omar", app.getUserName());
        assertEquals("omar@example.com", app.getUserMailId());
        // Only non-emptiness is checked, because the user id is assigned by the server.
        assertTrue(app.getUserID().length() > 0);
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        // The stored value must equal the raw password exactly, with no URL encoding left in it.
        assertEquals("cake&pass #1", session.getUserDetails().get("name"));
        assertEquals("omar@example.com", session.getUserDetails().get("email"));
    }

    @Test
    public void loginWithWrongPasswordShowsToastAndStays() throws Exception {
        registerUser("lena@example.com", "right", "Lena");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mailtxt, "lena@example.com");
        type(login, R.id.passtxt, "wrong");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The trailing space is part of the toast text and must match exactly.
        assertEquals("Username/Password is incorrect ", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity, so the queue of started activities is empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
        // The second link must still work after a failed login.
        login.findViewById(R.id.login2).performClick();
        assertEquals(SignupActivity.class.getName(), nextActivity(login));
    }

    @Test
    public void signupChecksEachFieldThenTermsThenStoresUser() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Fields follow the order the screen validates them: each click should flag only the next
        // empty field, so changing this order changes which field gets the error.
        int[] fields = {R.id.nametxt, R.id.mobiletxt, R.id.addresstxt, R.id.mailtxt, R.id.pastxt};
        String[] values = {"Priya Nair", "5550199", "3 Quay Road", "priya@example.com", "sweet&tooth"};
        for (int i = 0; i < fields.length; i++) {
            signup.findViewById(R.id.signupbtn).performClick();
            // Each click puts the error on the first field still empty; filling it afterwards
            // moves the next click on to the following field.
            assertEquals("Mandatory field", ((EditText) signup.findViewById(fields[i])).getError().toString());
            type(signup, fields[i], values[i]);
        }
        signup.findViewById(R.id.signupbtn).performClick();
        // With all fields filled but the terms box unchecked, signup stops at the terms toast.
        assertEquals("Accepte terms conditions ", ShadowToast.getTextOfLatestToast());
        ((CheckBox) signup.findViewById(R.id.tmscondtcheck)).setChecked(true);
        signup.findViewById(R.id.signupbtn).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(signup));
        assertEquals("Priya Nair", ((AppControlls) signup.getApplication()).getUserName());
        // Logging in straight against the server proves the new account exists with the exact
        // password, & included.
        assertTrue(serverLogin("priya@example.com", "sweet&tooth").contains("\"status\":\"1\""));
    }

    /**
     * Uri.encode percent-encodes reserved characters, so the & in a password becomes %26 and
     * cannot end the parameter.
     */
    private static String serverLogin(String email, String password) throws Exception {
        return CustomHttpClient.executeHttpGet(
                AppControlls.baseURl + AppControlls.loginurl + "email=" + Uri.encode(email) + "&password=" + Uri.encode(password));
    }

    @Test
    public void signupWithHeldEmailIsRefused() throws Exception {
        registerUser("sam@example.com", "first", "Sam");
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.nametxt, "Sam Again");
        type(signup, R.id.mobiletxt, "5550123");
        type(signup, R.id.addresstxt, "9 Elm Road");
        type(signup, R.id.mailtxt, "sam@example.com");
        type(signup, R.id.pastxt, "second");
        ((CheckBox) signup.findViewById(R.id.tmscondtcheck)).setChecked(true);
        signup.findViewById(R.id.signupbtn).performClick();
        // The duplicate-email reply comes back asynchronously, so the test waits for that exact
        // toast text and then checks that no screen was started.
        waitFor(() -> "User Already Register!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void signupLinksOpenTermsAndLogin() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Each link is checked with nextActivity, which takes the start it finds, so the second
        // assertion sees only the login screen.
        signup.findViewById(R.id.tc).performClick();
        assertEquals(TermsActivity.class.getName(), nextActivity(signup));
        signup.findViewById(R.id.signupview).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(signup));
    }

    @Test
    public void termsPageLoadsTheTermsAsset() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // The page is loaded from the bundled asset path, not from the server.
        assertEquals("file:///android_asset/terms.html",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.viewpages)).getLastLoadedUrl());
    }

    @Test
    public void logOutClearsSessionAndOpensLogin() throws Exception {
        // A session is stored first so the test can show that the logout row clears it.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("pw", "kai@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Row 5 of the drawer must be the Log Out entry; the click below depends on that index.
        assertEquals("Log Out", ((TextView) drawer.getAdapter().getView(5, null, drawer).findViewById(R.id.txt)).getText());
        // performItemClick calls the drawer's item listener with position 5 and a null view, as a
        // tap on that row would.
        drawer.performItemClick(null, 5, 5);
        assertFalse(session.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
    }
}
