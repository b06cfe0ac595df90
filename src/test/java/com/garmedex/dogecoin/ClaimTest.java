/*
 * Runs the claim flow on LiteCoin against the server from AppTest. Tapping the ads button shows a
 * progress dialog and asks CheckTime2.php whether a claim is allowed; on "yes" the "mXDG Claimed!"
 * dialog appears, and after its YES the balance shown comes from the update_satoshi2.php reply.
 * Refusals, errors and lost connections are checked through toasts and through the progress dialog
 * closing.
 */
package com.garmedex.dogecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.helper.SessionManager;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ClaimTest extends AppTest {

    private LiteCoin claim() throws InterruptedException {
        LiteCoin liteCoin = Robolectric.setupActivity(LiteCoin.class);
        // Tapping the ads button is what starts a claim.
        liteCoin.findViewById(R.id.ads).performClick();
        return liteCoin;
    }

    /** Waits for the "mXDG Claimed!" dialog, then taps its YES. */
    private static void proceed() throws InterruptedException {
        // The dialog appears only after the server's answer reaches the main looper, hence the
        // wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog claimed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) claimed.findViewById(R.id.alertTitle)).getText().toString().endsWith("mXDG Claimed!"));
        claimed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static long timerThreads() {
        // Counts live threads named as java.util.Timer names its own, to tell whether a
        // countdown's Timer is still running.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void twoClaimsCreditTheBalanceThenStartTheCountdown() throws InterruptedException {
        logIn("7", "100", "Not Update");
        answers.put("CheckTime2.php", "yes");
        for (int count = 1; count <= 2; count++) {
            // Example: in round 2 the reply has requestCount "2" and satoshi "2000", and the
            // screen must then read "mXDG 2000".
            answers.put("update_satoshi2.php", "[{\"requestCount\":\"" + count + "\",\"satoshi\":\"" + count * 1000 + "\"}]");
            LiteCoin liteCoin = claim();
            proceed();
            TextView balance = liteCoin.findViewById(R.id.TvLiteCoin);
            String expected = "mXDG " + count * 1000;
            waitFor(() -> balance.getText().toString().equals(expected));
            // The form holds uid 7 and a three-digit amount from 500 to 999, with the uid allowed
            // before or after the amount.
            assertTrue(asked.get("update_satoshi2.php").matches("(uid=7&)?satoshi=[5-9]\\d\\d&(uid=7&)?"));
            Button ads = liteCoin.findViewById(R.id.ads);
            // Only after the second claim does the button show the countdown and turn disabled;
            // after the first it stays as it was.
            if (count == 2) {
                waitFor(() -> ads.getText().toString().startsWith("Come Back "));
                assertFalse(ads.isEnabled());
            }
        }
        // The count is taken before the new screen opens, so the check after destroy compares
        // against this baseline.
        long timers = timerThreads();
        ActivityController<LiteCoin> again = Robolectric.buildActivity(LiteCoin.class).setup();
        // The balance outlives the screen: a fresh LiteCoin reads 2000 from the session.
        assertEquals("2000", SessionManager.getLiteCoin(again.get()));
        again.destroy();
        // The countdown stops with its screen.
        waitFor(() -> timerThreads() == timers);
    }

    @Test
    public void claimGoesOnWhenAnAdLoadsBeforeTheAnswerOrFails() throws InterruptedException {
        logIn("7", "100", "Not Update");
        answers.put("CheckTime2.php", "yes");
        for (String balance : new String[] {"1000", "2000"}) {
            answers.put("update_satoshi2.php", "[{\"requestCount\":\"1\",\"satoshi\":\"" + balance + "\"}]");
            // Round one holds the answer back for LOAD_MILLIS so that the ad loads first; round
            // two answers at once.
            delays.put("CheckTime2.php", balance.equals("1000") ? AdRequest.LOAD_MILLIS : 0);
            LiteCoin liteCoin = claim();
            Dialog progress = ShadowDialog.getLatestDialog();
            if (balance.equals("1000")) {
                // The ad loads while the server is still answering.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdRequest.LOAD_MILLIS));
            } else {
                // Offline, neither ad can load.
                offline();
            }
            proceed();
            TextView shown = liteCoin.findViewById(R.id.TvLiteCoin);
            // Either way the claimed balance is shown and, as the next line checks, the progress
            // dialog has closed.
            waitFor(() -> shown.getText().toString().equals("mXDG " + balance));
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void refusedFailedOrOfflineClaimSaysWhyOrEndsTheWait() throws InterruptedException {
        logIn("7", "100", "Not Update");
        claim();
        Dialog progress = ShadowDialog.getLatestDialog();
        // With no answer set, CheckTime2.php gets 500, and the claim must still end by closing the
        // progress dialog.
        waitFor(() -> asked.containsKey("CheckTime2.php") && !progress.isShowing());
        answers.put("CheckTime2.php", "no");
        claim();
        // A "no" answer ends the claim with this toast, which arrives only after the server
        // replies.
        waitFor(() -> "No Claim Before 30 Minutes".equals(ShadowToast.getTextOfLatestToast()));
        offline();
        claim();
        // Offline, the toast is already showing when claim returns, so no wait is needed.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
