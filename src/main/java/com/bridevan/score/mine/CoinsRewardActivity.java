/*
 * Shows a reward screen with the id extra as "+id" and the title extra below it. Tapping the icon
 * or the action button shows a toast with that amount, hides the content and closes the screen 1.5
 * seconds later.
 */
package com.bridevan.score.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bridevan.score.common.YSBaseActivity;

import widget.ToastHelper;

import ui.binding.RelativeButtonBinding;

public class CoinsRewardActivity extends YSBaseActivity {

    public RelativeButtonBinding binding;
    public int rewardId = 0;
    public String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RelativeButtonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title", "");
            String str = extras.getString("id", "0");
            // id arrives as a string and is parsed to an int; a non-numeric value throws
            // NumberFormatException.
            rewardId = Integer.parseInt(str);
        }

        initViews();
    }

    public final void initViews() {
        binding.titleText.setText("+" + rewardId);
        binding.subtitleText.setText(title);

        binding.iconImage.setOnClickListener(clickListener);
        binding.actionButton.setOnClickListener(clickListener);
    }

    public final int MSG_FINISH = 1;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH) {
                finish();
            }
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastHelper.show(CoinsRewardActivity.this, rewardId, "Success");
            binding.contentLayout.setVisibility(View.INVISIBLE);
            // Finishing is delayed through the main-looper handler so the toast can be seen before
            // the screen closes; each further tap queues another finish message.
            handler.sendEmptyMessageDelayed(MSG_FINISH, 1500);
        }
    };
}
