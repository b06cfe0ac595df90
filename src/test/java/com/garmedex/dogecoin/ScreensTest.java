/*
 * Each test stores a session with logIn and sets the server's reply for one endpoint. It then
 * works a screen through its views, waits for the background reply, and checks the view, the
 * session and the request sent.
 */
package com.garmedex.dogecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedex.dogecoin.MainPart.Detail.Transaction_Coin;
import com.garmedex.dogecoin.MainPart.EnterWalletAddress;
import com.garmedex.dogecoin.MainPart.Invite.InviteAndGenerateReferalCode;
import com.garmedex.dogecoin.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens that LiteCoin's buttons open: wallet address, invite, transactions. */
public class ScreensTest extends AppTest {

    /**
     * Opens a fresh wallet screen, types the address and taps submit. Any server reply arrives
     * later, so callers read the returned screen afterwards.
     */
    private EnterWalletAddress submitWallet(String address) {
        EnterWalletAddress wallet = Robolectric.setupActivity(EnterWalletAddress.class);
        ((EditText) wallet.findViewById(R.id.walletAddress)).setText(address);
        wallet.findViewById(R.id.submit).performClick();
        return wallet;
    }

    @Test
    public void walletAddressIsStoredWhenTheServerAddsIt() throws InterruptedException {
        logIn("7", "0", "Not Update");
        // A reply of add means the address was stored; all means another user already has it.
        answers.put("update_wallet_address.php", "add");
        EnterWalletAddress wallet = submitWallet("DWallet1");
        TextView shown = wallet.findViewById(R.id.tvWallet);
        // tvWallet becomes visible only after the reply is handled, so the test waits for it.
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("DWallet1", shown.getText().toString());
        assertEquals("DWallet1", SessionManager.getWalletAddress(wallet));
        assertTrue(asked.get("update_wallet_address.php").contains("walletaddress=DWallet1"));
        // With a wallet in the session, a new opening hides the input field.
        assertEquals(View.GONE, Robolectric.setupActivity(EnterWalletAddress.class).findViewById(R.id.walletAddress).getVisibility());
    }

    @Test
    public void walletAddressRefusedWhenTakenEmptyOrOffline() throws InterruptedException {
        logIn("7", "0", "Not Update");
        answers.put("update_wallet_address.php", "all");
        EnterWalletAddress wallet = submitWallet("DWallet1");
        waitFor(() -> "Wallet Address Already Exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not Update", SessionManager.getWalletAddress(wallet));
        // A blank address is refused before any request, so its toast appears at once with no
        // wait. The same holds offline below.
        submitWallet(" ");
        assertEquals("Plz Enter Your Wallet Address", ShadowToast.getTextOfLatestToast());
        offline();
        submitWallet("DWallet2");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    private static String invite(InviteAndGenerateReferalCode screen) {
        screen.findViewById(R.id.invite).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The invite button starts a chooser that carries the share intent as EXTRA_INTENT. That
        // intent's EXTRA_TEXT is the invite message.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void inviteQuotesTheGeneratedCode() throws InterruptedException {
        logIn("7", "0", "Not Update");
        InviteAndGenerateReferalCode screen = Robolectric.setupActivity(InviteAndGenerateReferalCode.class);
        assertTrue(invite(screen).startsWith("Earn DogeCoins After Every 30 minutes,I am earning Too"));
        answers.put("GenerateReferalCode.php", "DOGE123");
        screen.findViewById(R.id.generate).performClick();
        TextView code = screen.findViewById(R.id.referalCode);
        waitFor(() -> code.getText().toString().equals("DOGE123"));
        // The body must be exactly uid=7& with its trailing ampersand, so any other form encoding
        // breaks this test.
        assertEquals("uid=7&", asked.get("GenerateReferalCode.php"));
        assertTrue(invite(screen).contains("Use My Code 'DOGE123'"));
        // Once a code exists, a new opening hides the generate button.
        assertEquals(View.GONE, Robolectric.setupActivity(InviteAndGenerateReferalCode.class).findViewById(R.id.generate).getVisibility());
    }

    @Test
    public void transactionsListTheServersRows() throws InterruptedException {
        logIn("7", "0", "Not Update");
        answers.put("transactions.php", "[{\"type\":\"claim\",\"satoshi\":\"750\",\"date\":\"2026-12-16 10:00\"},"
                + "{\"type\":\"referal\",\"satoshi\":\"300000\",\"date\":\"2026-12-16 10:05\"}]");
        ListView list = Robolectric.setupActivity(Transaction_Coin.class).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each row reads: type, two tabs, a space, mXDG, the satoshi amount, a newline, then the
        // date.
        assertEquals("referal\t\t mXDG 300000\n2026-12-16 10:05", list.getAdapter().getItem(1));
    }
}
