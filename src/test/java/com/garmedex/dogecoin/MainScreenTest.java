/*
 * Checks LiteCoin, the main screen, with a session stored before each test. It covers the dialogs
 * LiteCoin may show when it opens and the screens its buttons lead to. Openings within one test
 * add up, and the update and rate checks rely on that count.
 */
package com.garmedex.dogecoin;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedex.dogecoin.Applications.PlayStoree;
import com.garmedex.dogecoin.MainPart.Detail.Transaction_Coin;
import com.garmedex.dogecoin.MainPart.EnterWalletAddress;
import com.garmedex.dogecoin.MainPart.Invite.InviteAndGenerateReferalCode;
import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.TermAndCon.TermAndCon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    @Before
    public void signedIn() {
        logIn("7", "100", "Not Update");
    }

    /** The title of the dialog that this opening of the main screen shows, or null. */
    private static String openingDialog() {
        // Clearing the dialog record first makes a null title mean that this opening showed no
        // dialog. Each call counts as one more opening of LiteCoin.
        ShadowDialog.reset();
        Robolectric.setupActivity(LiteCoin.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void updateIsOfferedOnceTheServerHasANewerVersion() throws InterruptedException {
        for (String version : new String[] {"11", "12"}) {
            answers.put("version.php", version);
            LiteCoin liteCoin = Robolectric.setupActivity(LiteCoin.class);
            // The test waits until UpdateCode equals the served version, so the next opening reads
            // it. With 11 that opening shows no dialog; with 12 it offers the update.
            waitFor(() -> liteCoin.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("UpdateCode", 0) == Integer.parseInt(version));
            assertEquals(version.equals("12") ? "An Update is Available" : null, openingDialog());
        }
    }

    @Test
    public void rateIsAskedFromTheThirdOpeningUntilAnswered() throws InterruptedException {
        // The first and second openings ask nothing and the third asks for a rating. The neutral
        // button on the fourth opening keeps the prompt coming; the positive button on the fifth
        // opens the store page, and the sixth asks nothing.
        assertEquals(null, openingDialog());
        assertEquals(null, openingDialog());
        assertEquals("Rate This App", openingDialog());
        for (int button : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
            LiteCoin liteCoin = Robolectric.setupActivity(LiteCoin.class);
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            rate.getButton(button).performClick();
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals("android.intent.action.VIEW market://details?id=com.garmedex.dogecoin", nextScreen(liteCoin));
            }
        }
        assertEquals(null, openingDialog());
    }

    @Test
    public void buttonsOpenTheirScreens() throws InterruptedException {
        LiteCoin liteCoin = Robolectric.setupActivity(LiteCoin.class);
        // The buttons are found as siblings of the ads view. Children 2 to 6 open the screens
        // below in that order, so reordering the layout breaks this test.
        ViewGroup buttons = (ViewGroup) liteCoin.findViewById(R.id.ads).getParent();
        String[] screens = {EnterWalletAddress.class.getName(), InviteAndGenerateReferalCode.class.getName(),
                Transaction_Coin.class.getName(), "android.intent.action.VIEW " + PlayStoree.PLAY_STORE_URL, TermAndCon.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i + 2).performClick();
            assertEquals(screens[i], nextScreen(liteCoin));
        }
        TermAndCon terms = Robolectric.setupActivity(TermAndCon.class);
        // The terms text is the first child of the scroll view, which is the content view's first
        // child.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(terms.getString(R.string.terms), ((TextView) scroll.getChildAt(0)).getText().toString());
        // Back from the terms screen starts LiteCoin again rather than only closing.
        terms.onBackPressed();
        assertEquals(LiteCoin.class.getName(), nextScreen(terms));
    }
}
