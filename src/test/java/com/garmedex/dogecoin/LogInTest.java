/*
 * Drives the sign-in path through Robolectric: Loading, then SignInMain with the registration
 * service it starts, then Referal. The AppTest members are used throughout: answers holds the
 * reply each endpoint gives, asked holds what the app sent, logIn stores a session, and waitFor
 * polls until background work lands. Each test checks what the user sees, what was sent and what
 * SessionManager holds afterwards.
 */
package com.garmedex.dogecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garmedex.dogecoin.LogIn.Gcm.RegistrationIntentService;
import com.garmedex.dogecoin.LogIn.Referal;
import com.garmedex.dogecoin.LogIn.SignInMain;
import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.MainPart.NotificationsServices;
import com.garmedex.dogecoin.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LogInTest extends AppTest {

    @Test
    public void launchStartsTheReminderAndOpensSignInOrTheMainScreen() throws InterruptedException {
        Loading loading = Robolectric.setupActivity(Loading.class);
        // Loading starts NotificationsServices first. With no session it opens SignInMain; once
        // logIn has stored a session, a fresh Loading opens LiteCoin.
        assertEquals(NotificationsServices.class.getName(), shadowOf(loading).getNextStartedService().getComponent().getClassName());
        assertEquals(SignInMain.class.getName(), nextScreen(loading));
        logIn("7", "0", "Not Update");
        assertEquals(LiteCoin.class.getName(), nextScreen(Robolectric.setupActivity(Loading.class)));
    }

    /** Types the name and email, taps sign in and, as the system would, runs the service it starts. */
    private SignInMain signIn(String name, String email) {
        SignInMain signIn = Robolectric.setupActivity(SignInMain.class);
        ((EditText) signIn.findViewById(R.id.name)).setText(name);
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        signIn.findViewById(R.id.signIn).performClick();
        // Robolectric only records the services an activity starts, so the registration service is
        // built and run here on the test thread. A null here means the click failed validation and
        // started no service.
        Intent service = shadowOf(signIn).getNextStartedService();
        if (service != null) {
            assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        }
        return signIn;
    }

    @Test
    public void signInStoresTheSessionAndOpensReferal() throws InterruptedException {
        // A register.php reply in the server's shape. Its uid and satoshi fields become the
        // session's uid and balance, as the asserts below check.
        answers.put("register.php", "[{\"uid\":\"5\",\"satoshi\":\"250\",\"walletAddress\":\"Not Update\",\"referalCode\":\"null\"}]");
        SignInMain signIn = signIn("Ann", "ann@example.org");
        assertEquals(Referal.class.getName(), nextScreen(signIn));
        // The form body is URL-encoded, so the at sign is sent as %40.
        assertTrue(asked.get("register.php").contains("email=ann%40example.org"));
        assertTrue(SessionManager.CheckSession(signIn));
        assertEquals("5", SessionManager.getUid(signIn));
        assertEquals("250", SessionManager.getLiteCoin(signIn));
    }

    @Test
    public void emptyFieldOrFailedRegistrationMakesNoSession() throws InterruptedException {
        // A blank email counts as empty: the field gets an error and no service starts.
        SignInMain empty = signIn("Ann", " ");
        assertEquals("Enter Your Email", ((EditText) empty.findViewById(R.id.email)).getError().toString());
        assertNull(shadowOf(empty).getNextStartedService());

        // No reply is set for register.php here, so registration fails. The failure toast comes
        // from background work, which is why the test waits for it.
        SignInMain failed = signIn("Ann", "ann@example.org");
        waitFor(() -> "Sign In Failed, Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.CheckSession(failed));
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void referalCodeIsCheckedByTheServer() throws InterruptedException {
        logIn("7", "0", "Not Update");
        Referal referal = Robolectric.setupActivity(Referal.class);
        EditText code = referal.findViewById(R.id.referal);
        // An empty code is refused by the screen itself with a field error.
        referal.findViewById(R.id.submit).performClick();
        assertEquals("Enter Your Friend Referal Code", code.getError().toString());

        answers.put("ReferalCode.php", "invalid");
        code.setText("DOGE1");
        referal.findViewById(R.id.submit).performClick();
        // String.valueOf turns the still-null error into text while the server's reply is pending,
        // so the check does not fail on null.
        waitFor(() -> "Invalid Referal Code".equals(String.valueOf(code.getError())));
        assertTrue(asked.get("ReferalCode.php").contains("code=DOGE1"));

        // A numeric reply is taken as the new balance: 300000 is stored in the session and
        // LiteCoin opens.
        answers.put("ReferalCode.php", "300000");
        referal.findViewById(R.id.submit).performClick();
        assertEquals(LiteCoin.class.getName(), nextScreen(referal));
        assertEquals("300000", SessionManager.getLiteCoin(referal));

        referal.findViewById(R.id.skip).performClick();
        assertEquals(LiteCoin.class.getName(), nextScreen(referal));
    }
}
