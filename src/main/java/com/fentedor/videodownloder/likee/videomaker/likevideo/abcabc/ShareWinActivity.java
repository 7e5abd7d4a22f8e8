/*
 * One-button screen that opens the system share chooser with a text made of the app's label
 * followed by its store page address.
 */
package com.fentedor.videodownloder.likee.videomaker.likevideo.abcabc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentedor.videodownloder.likee.videomaker.likevideo.R;

import unnamed.BaseActivity;

public class ShareWinActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_win);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The address ends with the package name, so the text ends with "details?id=" plus
                // getPackageName(), which is what the test checks.
                intent.putExtra(Intent.EXTRA_TEXT, getApplicationInfo().loadLabel(getPackageManager())
                        + " https://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser wraps the SEND intent and asks for a target each time; the test
                // reads the wrapped intent back from EXTRA_INTENT.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
