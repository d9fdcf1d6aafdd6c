package app.connection;

import android.app.Activity;
import android.content.Intent;

/**
 * A start command that launches an activity for a result using the stored request code.
 */
public final class ActivityStartTask extends ActivityStartCommand {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityStartTask(Intent intent, Activity activity, int i) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = i;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        // A null intent makes execute do nothing.
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
