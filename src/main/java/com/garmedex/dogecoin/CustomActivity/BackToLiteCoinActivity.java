/*
 * Subclasses such as Transaction_Coin, InviteAndGenerateReferalCode and TermAndCon inherit the up
 * arrow and the return to LiteCoin, and they must call super.onCreate, which turns the arrow on.
 */
package com.garmedex.dogecoin.CustomActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.garmedex.dogecoin.MainPart.LiteCoin;

/**
 * A screen opened from LiteCoin: back and the action bar's up lead to LiteCoin, as in
 * EnterWalletAddress.
 */
public class BackToLiteCoinActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // super finishes this screen first; BackToLiteCoin then starts LiteCoin in its place.
        super.onBackPressed();
        BackToLiteCoin();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            BackToLiteCoin();
        }
        return super.onOptionsItemSelected(item);
    }

    private void BackToLiteCoin() {
        Intent it = new Intent(this, LiteCoin.class);
        // CLEAR_TASK together with NEW_TASK empties the task before LiteCoin starts, so LiteCoin
        // is left alone in it and back from there leaves the app rather than coming here.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addCategory(Intent.CATEGORY_HOME);
        startActivity(it);
    }
}
