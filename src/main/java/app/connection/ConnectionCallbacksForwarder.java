package app.connection;

import android.os.Bundle;

import app.api.ApiCallbacks;

/**
 * Passes both connection callbacks unchanged to the ApiCallbacks delegate.
 */
public final class ConnectionCallbacksForwarder implements BaseClient.ConnectionCallbacks {
    public final ApiCallbacks delegate;

    public ConnectionCallbacksForwarder(ApiCallbacks callbacks) {
        this.delegate = callbacks;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.delegate.onConnectionSuspended(i);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.delegate.onConnected(bundle);
    }

}
