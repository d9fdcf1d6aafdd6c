package app.connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Wraps a ConnectionResult that carries a resolution for a caller to start.
 */
public final class ResolvableConnectionException extends Exception {

    public final ConnectionResult connectionResult;

    public ResolvableConnectionException(ConnectionResult connectionResult) {
        // hasResolution() is checked before the field is assigned, and the message states the rule
        // that a resolution must be present.
        Checks.checkArgument(connectionResult.hasResolution(), "ResolvableConnectionException can only be created with a connection result containing a resolution.");
        this.connectionResult = connectionResult;
    }
}
