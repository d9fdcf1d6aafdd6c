/*
 * Base activity that connects an ActionBarView in the content layout to the activity. Every
 * setContentView variant and every configuration change looks the bar up by id. If the bar is
 * found, it is stored and its left button finishes the activity. setTitle then copies the title
 * onto that bar. A title set before the bar is bound reaches only the activity, because binding
 * does not copy it.
 */
package cn.quademex.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import baseres.ActionBarIds;

import cn.quademex.base.actionbar.ActionBarView;

public class BaseActivity extends AppCompatActivity {

    public Activity activity;
    public ActionBarView actionBar;
    public final View.OnClickListener backClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            finish();
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent);
    }

    public void bindActionBar() {
        View root = findViewById(ActionBarIds.action_bar);
        if (root != null) {
            // The view found under this id must be an ActionBarView, or the cast throws
            // ClassCastException.
            actionBar = (ActionBarView) root;
            actionBar.setLeftButtonClickListener(backClickListener);

        }
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindActionBar();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindActionBar();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        bindActionBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bindActionBar();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (actionBar != null) {
            // A null title reaches the bar as null, which ActionBarView.setTitle shows as an empty
            // string.
            actionBar.setTitle(title == null ? null : title.toString());
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (actionBar != null) {
            actionBar.setTitle(getString(titleId));
        }
    }
}
