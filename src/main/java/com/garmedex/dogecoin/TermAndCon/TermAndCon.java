/*
 * Shows the term_and_con layout; back and up return to LiteCoin through BackToLiteCoinActivity,
 * whose onCreate must run first so that the up arrow is on.
 */
package com.garmedex.dogecoin.TermAndCon;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmedex.dogecoin.CustomActivity.BackToLiteCoinActivity;
import com.garmedex.dogecoin.R;

public class TermAndCon extends BackToLiteCoinActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_and_con);
    }
}
