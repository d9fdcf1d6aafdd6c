package com.bridevan.score;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.net.DeepLinkRouter;
import res.R;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.mine.account.LoginActivity;

import interpolator.EaseInterpolator;

import util.DensityUtils;

import util.AppConstants;

public class MessagePopView extends RelativeLayout {

    public YSNetImageView imageView;
    public TextView textView;
    public int popHeight;
    public boolean removed = false;
    public boolean pending = false;
    public String link = "";
    public RelativeLayout parentLayout;
    public final int dismissWhat = 1;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == dismissWhat) {
                dismissWithAnimation();
            }
        }
    };

    public MessagePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessagePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_message_pop, this, true);
        imageView = (YSNetImageView) rootView.findViewById(R.id.image);
        textView = (TextView) rootView.findViewById(R.id.text);
        popHeight = DensityUtils.dpToPx(getContext(), 80);
        imageView.setImageRoundedPixel(DensityUtils.dpToPx(getContext(), 4));
        rootView.findViewById(R.id.pop_content).setOnClickListener(view -> {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            Context context = getContext();
            if (!AppConstants.isLoggedIn && link.startsWith("askpaul://")) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                DeepLinkRouter.route(context, link);
                AppConstants.needsRefresh = true;
            }
        });
    }

    public final void dismissWithAnimation() {

        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new EaseInterpolator());
        animation.play(animator);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!removed) {
                    removed = true;
                    pending = false;
                    if (parentLayout != null) {
                        parentLayout.removeView(MessagePopView.this);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                removed = false;
            }
        });
        animation.start();
    }

    @Keep
    public void setProgress(float progress) {
        if (removed) {
            return;
        }
        scrollTo(0, (int) (-popHeight * progress));
        float alpha = 1f - progress * 1.25f;
        if (progress > 0.8) {
            alpha = 0f;
        }
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        setAlpha(alpha);
    }
}
