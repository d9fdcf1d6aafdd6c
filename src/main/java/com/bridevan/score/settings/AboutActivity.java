/*
 * Shows a screen with the app version, prefixed with "v", once its layout is set in onCreate.
 */
package com.bridevan.score.settings;

import android.os.Bundle;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.StringRes;

import com.bridevan.score.common.YSBaseActivity;

import config.AppConfig;

public class AboutActivity extends YSBaseActivity {

    private void showVersion() {
        TextView text = (TextView)findViewById(StringRes.versionText);
        text.setText("v"+ AppConfig.versionName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityAbout);
        // showVersion must run after setContentView, because it looks up the text view in that
        // layout.
        showVersion();
    }
}
