package com.bridevan.score;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.report.ReportManager;

import cn.quademex.base.BaseApplication;

import com.bridevan.score.common.bean.UserInfoBean;
import com.bridevan.score.mine.UserManager;

import java.util.Locale;
import java.util.TimeZone;

import config.AppConfig;

import util.AccountManager;
import util.AppConstants;
import util.AppExecutors;
import util.Logger;

public class MainApplication extends BaseApplication {

    public final void reportUserId(final Context context) {
        AppExecutors.getInstance().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                UserInfoBean user = UserManager.getInstance(context).getCurrentUser();
                if (user != null) {
                    ReportManager.getInstance(context).setSessionId(user.userId);
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        AppCompatDelegate.setDefaultNightMode(-1);
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppConfig.sdkVersion = Build.VERSION.SDK_INT;
        AppConfig.downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
        AppConfig.storageDir = getFilesDir() + "/";
        AccountManager settings = AccountManager.getInstance(context);
        AppConfig.deviceId = settings.getDeviceId();
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            AppConfig.versionName = packageInfo.versionName;
            AppConfig.versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Logger.logError(e);
        }
        AppConfig.channel = "own";
        AppConfig.timeZone = TimeZone.getDefault().getID();
        LocaleList list = Resources.getSystem().getConfiguration().getLocales();
        if (!list.isEmpty()) {
            Locale locale = list.get(0);
            AppConfig.language = locale.getLanguage() + "_" + locale.getCountry();
        }
        AppConfig.token = settings.getToken();
        AppConstants.isLoggedIn = !TextUtils.isEmpty(AppConfig.token);
        Logger.debugEnabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ReportManager.getInstance(getApplicationContext()).setIdentity("askpaul", AppConfig.channel);
        reportUserId(getApplicationContext());
    }
}
