package com.garmedex.dogecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClaimTest extends AppTest {

    private LiteCoin claim() throws InterruptedException {
        LiteCoin liteCoin = Robolectric.setupActivity(LiteCoin.class);
        liteCoin.findViewById(R.id.ads).performClick();
        return liteCoin;
    }

    @Test
    public void twoClaimsCreditTheBalanceThenStartTheCountdown() throws InterruptedException {
        logIn("7", "100", "Not Update");
        answers.put("CheckTime2.php", "yes");
        for (int count = 1; count <= 2; count++) {
            answers.put("update_satoshi2.php", "[{\"requestCount\":\"" + count + "\",\"satoshi\":\"" + count * 1000 + "\"}]");
            LiteCoin liteCoin = claim();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog claimed = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(((TextView) claimed.findViewById(R.id.alertTitle)).getText().toString().endsWith("mXDG Claimed!"));
            claimed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TextView balance = liteCoin.findViewById(R.id.TvLiteCoin);
            String expected = "mXDG " + count * 1000;
            waitFor(() -> balance.getText().toString().equals(expected));
            assertTrue(asked.get("update_satoshi2.php").matches("(uid=7&)?satoshi=[5-9]\\d\\d&(uid=7&)?"));
            Button ads = liteCoin.findViewById(R.id.ads);
            if (count == 2) {
                waitFor(() -> ads.getText().toString().startsWith("Come Back "));
                assertFalse(ads.isEnabled());
            }
        }
        assertEquals("2000", SessionManager.getLiteCoin(Robolectric.setupActivity(LiteCoin.class)));
    }

    @Test
    public void refusedOrOfflineClaimSaysWhy() throws InterruptedException {
        logIn("7", "100", "Not Update");
        answers.put("CheckTime2.php", "no");
        claim();
        waitFor(() -> "No Claim Before 30 Minutes".equals(ShadowToast.getTextOfLatestToast()));
        offline();
        claim();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
