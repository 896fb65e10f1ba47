package com.ellenix.le.kr;

import android.content.Intent;

/**
 * The main screen under the name IntroActivity starts; runs as MainActivity. A back press also
 * sends IntroActivity the "kill" extra, so that the app is left instead of starting over.
 */
public class StartActivity extends MainActivity
{
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, IntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("kill", true);
        startActivity(intent);
    }
}
