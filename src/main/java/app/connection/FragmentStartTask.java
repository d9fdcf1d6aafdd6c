package app.connection;

import android.content.Intent;

import app.api.HostFragment;

/**
 * A start command that launches an activity for a result from a HostFragment.
 */
public final class FragmentStartTask extends ActivityStartCommand {
    public final Intent intent;
    public final HostFragment fragment;

    public FragmentStartTask(Intent intent, HostFragment fragment, int i) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        // A null intent makes execute do nothing.
        if (intent != null) {
            // The request code is always 2 here.
            this.fragment.startActivityForResult(intent, 2);
        }
    }

}
