/*
 * Drives the settings screen: bindViews ties every row to one shared click listener. That listener
 * opens the system notification settings, web pages, a mail chooser, the review flow or the about
 * screen, or asks to confirm logout or account deletion. Deletion runs on a background executor
 * and posts its result to a main-looper handler, which hides the progress bar, logs out on success
 * and shows a toast. The notification status is read at creation and read again in onResume only
 * when the user returns from the system settings page.
 */
package com.bridevan.score.settings;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.AppConfig;
import app.net.SignedHttpClient;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.StyleRes;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.mine.UserManager;
import com.bridevan.score.web.YSWebviewActivity;

import org.json.JSONObject;

import util.AppConstants;
import util.AppExecutors;
import util.Logger;

//设置
public class SettingsActivity extends YSBaseActivity {

    /**
     * The background delete task writes this and the main thread reads it, hence volatile; it
     * stays true from deleteAccount until the task's finally block.
     */
    public volatile boolean deleting = false;
    public RelativeLayout notificationItem, feedbackItem, rateItem, aboutItem;
    public RelativeLayout privacyItem, termsItem, deleteAccountItem, logoutItem;
    public TextView notificationStatusText;
    public ProgressBar progressBar;
    /**
     * Set when the system notification page is opened, so onResume repeats the lookup only after
     * that trip.
     */
    public boolean awaitingSettingsResult = false;
    /**
     * The "what" value for the delete result; handleMessage ignores any other value.
     */
    public final int MSG_DELETE_RESULT = 1;
    /**
     * This handler runs on the main looper so the background delete task can hand back its result
     * for UI work. MSG_DELETE_RESULT is the delete result, arg1 is the server code and obj is the toast text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELETE_RESULT) {
                progressBar.setVisibility(View.GONE);
                //删除成功后退出登录
                if (msg.arg1==0){
                    logout();
                }
                // deleteAccount sets obj on every message, so each delete ends with a toast.
                if (msg.obj != null) {
                    showToast((String) msg.obj);
                }

            }
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // While a delete runs, every row click is ignored, so a second delete or a logout
            // cannot overlap it.
            if (!deleting) {
                if (view == notificationItem) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    awaitingSettingsResult = true;
                } else if (view == privacyItem) {
                    Intent intent = new Intent(SettingsActivity.this, YSWebviewActivity.class);
                    intent.putExtra("url", AppConstants.privacyUrl);
                    startActivity(intent);
                } else if (view == termsItem) {
                    Intent intent = new Intent(SettingsActivity.this, YSWebviewActivity.class);
                    intent.putExtra("url", AppConstants.termsUrl);
                    startActivity(intent);
                } else if (view == deleteAccountItem) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    // Only the Delete button starts deleteAccount; Cancel just closes the dialog.
                    builder.setTitle("Delete your account?").setMessage("Your account information and associated service data will be completely removed from OSports's records.").setNegativeButton("Cancel", null)
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteAccount();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The dialog buttons exist only after show(), so the all-caps styling is
                    // changed afterwards.
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                } else if (view == logoutItem) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    builder.setMessage("Confirm to Logout?").setNegativeButton("Cancel", null)
                            .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    logout();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);

                } else if (view == feedbackItem) {
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, and
                    // the subject carries the app version.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    String[] to = {"hi@sports.example"};
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "OFootball " + AppConfig.versionName + " Feedback");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    try {
                        startActivity(Intent.createChooser(emailIntent, "Select Mail App"));
                    } catch (ActivityNotFoundException e) {
                        Logger.log(e);
                    }
                } else if (view == rateItem) {
                    requestReview();
                } else if (view == aboutItem) {
                    Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
            }
        }
    };


    private void bindViews() {
        notificationItem = (RelativeLayout) findViewById(StringRes.notificationItem);
        privacyItem = (RelativeLayout) findViewById(StringRes.privacyItem);
        termsItem = (RelativeLayout) findViewById(StringRes.termsItem);
        deleteAccountItem = (RelativeLayout) findViewById(StringRes.deleteAccountItem);
        progressBar = (ProgressBar) findViewById(StringRes.progressBar);
        feedbackItem = (RelativeLayout) findViewById(StringRes.feedbackItem);
        rateItem = (RelativeLayout) findViewById(StringRes.rateItem);
        aboutItem = (RelativeLayout) findViewById(StringRes.aboutItem);
        notificationStatusText = (TextView) findViewById(StringRes.notificationStatus);
        notificationItem.setOnClickListener(clickListener);
        feedbackItem.setOnClickListener(clickListener);
        rateItem.setOnClickListener(clickListener);
        aboutItem.setOnClickListener(clickListener);

        logoutItem = (RelativeLayout) findViewById(StringRes.logoutItem);
        privacyItem.setOnClickListener(clickListener);
        termsItem.setOnClickListener(clickListener);
        deleteAccountItem.setOnClickListener(clickListener);
        logoutItem.setOnClickListener(clickListener);
        // The delete and logout rows are hidden for signed-out users, and logout() hides them
        // again after signing out.
        if (!AppConstants.isLoggedIn) {
            deleteAccountItem.setVisibility(View.GONE);
            logoutItem.setVisibility(View.GONE);
        }
        refreshNotificationStatus();
    }

    public final void refreshNotificationStatus() {
        boolean enable = true;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getImportance reports the app-wide notification level; only IMPORTANCE_NONE counts as
        // off, and every other level shows as on.
        int importance = mNotificationManager.getImportance();
        if (importance == NotificationManager.IMPORTANCE_NONE) {
            enable = false;
        }
        notificationStatusText.setText(enable ? StyleRes.notificationOn : StyleRes.notificationOff);
    }

    public final void logout() {
        UserManager.getInstance(this).logout();
        deleteAccountItem.setVisibility(View.GONE);
        logoutItem.setVisibility(View.GONE);
    }

    public final void deleteAccount() {
        // The progress bar is shown and the flag raised before the task is queued, so clicks are
        // blocked from the start.
        progressBar.setVisibility(View.VISIBLE);
        deleting = true;
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults stand for failure: they reach the handler unchanged if the
                // request throws or returns an empty body.
                int code = -1;
                String message = "Delete failed";
                try {
                    // Issues a DELETE through the shared client with no extra parameters; the
                    // reply body is parsed as JSON below.
                    String s = SignedHttpClient.getInstance().delete("https://s.sports.example/api/user", null, "");
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject json=new JSONObject(s);
                        // For example, {"code":0} gives "Delete Success" and a logout;
                        // {"code":3,"message":"Busy"} toasts "Busy" and keeps the session; a body
                        // without a code counts as -1.
                        code = json.optInt("code", -1);
                        if(code==0){
                            message="Delete Success";
                        }else{
                            message = json.optString("message", "Delete failed");
                        }
                    }
                } catch (Exception ex) {
                    Logger.log(ex);
                } finally {
                    // The result is posted from finally, so the handler hides the progress bar
                    // even when the request or the parsing throws.
                    Message msg = new Message();
                    msg.what = MSG_DELETE_RESULT;
                    msg.arg1 = code;
                    msg.obj = message;
                    handler.sendMessage(msg);
                    deleting = false;
                }
            }
        });
    }

    /**
     * 弹出应用内好评 or 应用商店好评
     */
    public void requestReview() {
        ReviewManager revPipe = ReviewManagerFactory.create(getApplicationContext());
        // The listener runs when the request finishes, and a failed request goes straight to the
        // store listing.
        revPipe.requestReviewFlow().addOnCompleteListener(task_ -> {
            if (task_.isSuccessful()) {
                ReviewInfo rvPipeInfo = task_.getResult();
                // We can get the ReviewInfo object

                long time = System.currentTimeMillis();
                // Timing starts just before the launch, so the elapsed time covers only the review
                // flow.
                revPipe.launchReviewFlow(this, rvPipeInfo).addOnCompleteListener(task1 -> {
                    long cost = System.currentTimeMillis() - time;
                    // A flow that completes in under a second is taken to mean no review dialog
                    // was shown, so the store listing opens instead; a flow that ran 1500 ms does
                    // not open it.
                    if (cost < 1000) {
                        //去应用商店好评
                        openStore();
                    }
                });
            } else {
                //去应用商店好评
                openStore();
            }
        });
    }

    public final void openStore() {
        String pkg = getPackageName();
        try {
            // This first targets the store app by package; if that app is not installed, the catch
            // opens the same listing as a web page.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException x) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activitySettings);
        // bindViews needs the views from the layout set just above.
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Drops any delete result still queued, so it is not handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (awaitingSettingsResult) {
            // The flag is cleared before refreshing, so later resumes skip the lookup until the
            // notification page is opened again.
            awaitingSettingsResult = false;
            refreshNotificationStatus();
        }

    }
}
