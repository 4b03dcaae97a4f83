/*
 * Robolectric tests of the account flows against the local TestBackend: email sign-in and sign-up,
 * Google and Facebook sign-in through the phone step, logout, and skipping login. Each test drives
 * the real activities by clicking their views and follows started intents with next. It waits with
 * TestBackend.idleUntil for the asynchronous requests to finish. Outcomes are checked in UserPrefs
 * and the appname_prefs file, and through userStatus in the backend's own stored record.
 */
package com.jalsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import app.util.UserPrefs;

import com.jalsano.Activities.EmailSignInActivity;
import com.jalsano.Activities.EmailSignUpActivity;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.LoginActivity;
import com.jalsano.Activities.MainLoginActivity;
import com.jalsano.Activities.SplashActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() {
        // Runs before every test, so the backend is up before any activity sends a request.
        TestBackend.start();
        // A fixed ANDROID_ID lets the sign-up and phone-step tests compare the device_id the
        // server stored.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device-14");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, so a second call sees the one after it. It
        // fails if the intent targets another class; otherwise it builds and sets up that activity
        // from the same intent, extras included.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitForStart(Activity from, Class<?> type) {
        TestBackend.idleUntil(() -> {
            // Only peeks, leaving the intent queued for next to take; the wait ends once the
            // expected class is the next one started.
            Intent peek = shadowOf(from).peekNextStartedActivity();
            return peek != null && type.getName().equals(peek.getComponent().getClassName());
        });
    }

    private static EmailSignInActivity openEmailSignIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.ll_mail).performClick();
        return next(login, EmailSignInActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emailSignInChecksThePasswordFirstThenTheEmail() {
        EmailSignInActivity signIn = openEmailSignIn();
        // Only the email is filled, so the first click fails on the empty password; the order of
        // the two toasts shows that the password is checked before the email.
        type(signIn, R.id.etemailid, "not-an-email");
        signIn.signInButton.performClick();
        assertEquals("Please Enter Valid Password", ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.etpassword, "secret123");
        signIn.signInButton.performClick();
        assertEquals("Please Enter Valid Email Id", ShadowToast.getTextOfLatestToast());
        // Neither invalid attempt may start any activity.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void emailSignInWithTheRightPasswordStoresTheUserAndOpensHome() {
        EmailSignInActivity signIn = openEmailSignIn();
        type(signIn, R.id.etemailid, "asha@example.com");
        type(signIn, R.id.etpassword, "secret123");
        signIn.signInButton.performClick();

        // The sign-in response arrives asynchronously, so the asserts wait until HomeActivity has
        // been started; the expected values are what the backend returns for this account.
        waitForStart(signIn, HomeActivity.class);
        assertTrue(UserPrefs.getVerified());
        assertEquals("1", UserPrefs.getUserId());
        assertEquals("Asha Rao", UserPrefs.getUserName());
        assertEquals("asha@example.com", UserPrefs.getUserEmail());
        assertEquals("images/orange.png", UserPrefs.getUserImage());
        assertEquals("9876543210", prefs().getString("USERPHONE", null));
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void emailSignInWithAWrongPasswordShowsTheServersMessage_aFailedRequestSaysSo() {
        EmailSignInActivity signIn = openEmailSignIn();
        type(signIn, R.id.etemailid, "ben@example.com");
        type(signIn, R.id.etpassword, "wrong-one");
        signIn.signInButton.performClick();

        // The server's own message text is shown, and nothing is stored and no screen opens.
        TestBackend.idleUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserPrefs.getVerified());
        assertNull(shadowOf(signIn).getNextStartedActivity());

        // Makes email_login answer with status 500 until restored; the finally block restores it
        // even if the wait fails, so later tests get the normal endpoint.
        TestBackend.fail("email_login", 500);
        try {
            signIn.signInButton.performClick();
            TestBackend.idleUntil(() -> "Something went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestBackend.restore("email_login");
        }
    }

    @Test
    public void signUpRegistersTheAccountAndSignsIn_aTakenEmailShowsTheServersMessage() throws Exception {
        EmailSignInActivity signIn = openEmailSignIn();
        // The first sign-up attempt reuses an existing account's email to draw the server's
        // refusal.
        signIn.createAccountLayout.performClick();
        EmailSignUpActivity signUp = next(signIn, EmailSignUpActivity.class);
        type(signUp, R.id.etname, "Dana Park");
        type(signUp, R.id.etemailid, "asha@example.com");
        type(signUp, R.id.etpassword, "letmein7");
        type(signUp, R.id.etphone, "5550142");
        signUp.findViewById(R.id.btnsignup).performClick();
        TestBackend.idleUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // Only the email changes; the name, password and phone stay filled in from the first
        // attempt.
        type(signUp, R.id.etemailid, "dana.signup@example.com");
        signUp.findViewById(R.id.btnsignup).performClick();
        waitForStart(signUp, HomeActivity.class);
        assertTrue(UserPrefs.getVerified());
        assertEquals("Dana Park", UserPrefs.getUserName());
        assertEquals("dana.signup@example.com", UserPrefs.getUserEmail());
        assertEquals("5550142", prefs().getString("USERPHONE", null));
        JSONObject stored = userStatus("dana.signup@example.com");
        // The id kept in UserPrefs must equal the server's id for the new record, compared as
        // strings.
        assertEquals(UserPrefs.getUserId(), "" + stored.getInt("id"));
        assertEquals("test-device-14", stored.getString("device_id"));
    }

    @Test
    public void googleSignInOfANewUserGoesThroughThePhoneStep() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.googleButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Drains the same launch from the plain started-activity queue, so waitForStart and next
        // see only the screen opened after the result.
        shadowOf(login).getNextStartedActivity();
        assertEquals(9001, request.requestCode);
        // Hands LoginActivity the account as extras of the result intent.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("email", "erin.google@example.com").putExtra("name", "Erin Vale")
                .putExtra("photo", "https://lh3.googleusercontent.com/a/erin/s96-c/photo.jpg").putExtra("id", "g-erin"));

        // A user the backend does not know goes to the phone step instead of home.
        waitForStart(login, MainLoginActivity.class);
        MainLoginActivity phoneStep = next(login, MainLoginActivity.class);
        assertEquals("erin.google@example.com", phoneStep.email);
        assertEquals("Erin Vale", phoneStep.name);
        assertEquals("2", phoneStep.type);
        // The photo URL reaches the phone step with its size segment changed from s96-c to s200-c.
        assertEquals("https://lh3.googleusercontent.com/a/erin/s200-c/photo.jpg", phoneStep.imageUrl);

        type(phoneStep, R.id.et_phoneno, "5550177");
        phoneStep.loginButton.performClick();
        waitForStart(phoneStep, HomeActivity.class);
        assertTrue(UserPrefs.getVerified());
        assertEquals("Erin Vale", UserPrefs.getUserName());
        assertEquals("erin.google@example.com", UserPrefs.getUserEmail());
        assertEquals("https://lh3.googleusercontent.com/a/erin/s200-c/photo.jpg", UserPrefs.getUserImage());
        JSONObject stored = userStatus("erin.google@example.com");
        assertEquals(1, stored.getInt("user_status"));
        assertEquals(UserPrefs.getUserId(), "" + stored.getInt("id"));
        // The phone is stored as a number, so it is read back with getLong.
        assertEquals(5550177L, stored.getLong("phone"));
        // Google sign-in records login_type 2, matching the "2" type passed to the phone step.
        assertEquals(2, stored.getInt("login_type"));
        assertEquals("test-device-14", stored.getString("device_id"));
    }

    /** Signs in with Facebook as this user, as the login activity's result brings it. */
    private static LoginActivity facebookSignIn(String userId, String name, String email) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.facebookButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        assertEquals(64206, request.requestCode);
        // The result extras carry the user id, name and email that LoginActivity reads.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("user_id", userId).putExtra("name", name).putExtra("email", email));
        return login;
    }

    @Test
    public void facebookSignInOfANewUserIsStoredWithLoginType1() throws Exception {
        LoginActivity login = facebookSignIn("fb-finn", "Finn Moss", "finn.fb@example.com");
        waitForStart(login, MainLoginActivity.class);
        MainLoginActivity phoneStep = next(login, MainLoginActivity.class);
        // Facebook sign-in passes type "1" to the phone step, and the server stores it as
        // login_type 1.
        assertEquals("1", phoneStep.type);
        type(phoneStep, R.id.et_phoneno, "5550188");
        phoneStep.loginButton.performClick();
        waitForStart(phoneStep, HomeActivity.class);
        assertEquals(1, userStatus("finn.fb@example.com").getInt("login_type"));
    }

    @Test
    public void aPhoneStepLoginTheServerRefusesOrNeverAnswersHidesTheWaitAndSaysSo() {
        LoginActivity login = facebookSignIn("fb-gus", "Gus Hale", "gus.fb@example.com");
        waitForStart(login, MainLoginActivity.class);
        MainLoginActivity phoneStep = next(login, MainLoginActivity.class);
        type(phoneStep, R.id.et_phoneno, "5550199");
        // Repeats the check for a server error, 500, and for status 0, the case of a request that
        // never gets an answer.
        for (int status : new int[]{500, 0}) {
            // Resets toasts so the second pass cannot succeed on the first pass's message.
            ShadowToast.reset();
            TestBackend.fail("post_user_Social_Login", status);
            try {
                phoneStep.loginButton.performClick();
                // The waiting layout must show as soon as the click is made, before any response
                // arrives.
                assertEquals(View.VISIBLE, phoneStep.continueWaitingLayout.getVisibility());
                TestBackend.idleUntil(() -> "Something went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                TestBackend.restore("post_user_Social_Login");
            }
            // After the failure the waiting layout is hidden again and no screen has been opened.
            assertEquals(View.GONE, phoneStep.continueWaitingLayout.getVisibility());
            assertNull(shadowOf(phoneStep).getNextStartedActivity());
        }
    }

    @Test
    public void facebookSignInOfAKnownUserGoesHome_logoutClearsTheSessionAndOpensLogin() {
        LoginActivity login = facebookSignIn("fb-chen", "Chen Li", "chen@example.com");
        waitForStart(login, HomeActivity.class);
        // This email is already known to the backend as user 3, so sign-in skips the phone step.
        assertEquals("3", UserPrefs.getUserId());
        HomeActivity home = next(login, HomeActivity.class);

        // Logout resets each stored field: the id to "0", the others to empty strings, and
        // getCurrentAccessToken must then return null.
        home.logoutLayout.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPrefs.getVerified());
        assertEquals("0", UserPrefs.getUserId());
        assertEquals("", UserPrefs.getUserName());
        assertEquals("", UserPrefs.getUserEmail());
        assertEquals("", UserPrefs.getUserImage());
        assertEquals("", prefs().getString("USERPHONE", null));
        assertNull(c.c.a_2.getCurrentAccessToken());
        assertTrue(home.isFinishing());
        // Runs any posted main-thread work, then checks that nothing more is started after the
        // login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void skipOpensHomeAndTheNextStartGoesStraightHome() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Skipping opens home directly; a later SplashActivity then also goes home, because the
        // skip is remembered in preferences.
        login.skipTextView.performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.content.SharedPreferences prefs() {
        // The same file SplashActivity reads; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appname_prefs", 0);
    }

    /** The server's record of a user, as post_user_status returns it. */
    private static JSONObject userStatus(String email) {
        try {
            // Queries the backend directly at the api.host system property, without going through
            // the app, to read the stored record.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.host") + "post_user_status").openConnection();
            c.setDoOutput(true);
            // Sends the email as a URL-encoded form body; setDoOutput makes the request a POST.
            c.getOutputStream().write(("email=" + java.net.URLEncoder.encode(email, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            // The \A delimiter makes next() return the whole response body as one token.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                // The record is the first element of the video-status-image array in the response.
                return new JSONObject(s.next()).getJSONArray("video-status-image").getJSONObject(0);
            }
        } catch (Exception e) {
            // Any network or JSON error fails the calling test with the cause attached.
            throw new IllegalStateException(e);
        }
    }
}
