/*
 * The app's Application base, which only defers to the platform's onCreate.
 */
package cn.quademex.base;

import android.app.Application;

/** The app's Application base. */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
