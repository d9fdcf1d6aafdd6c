package app.connection;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.handler.BaseHandler;

import com.google.android.gms.common.ConnectionResult;

/**
 * Handles client messages on the given looper. arg1 carries the connection generation. arg2
 * carries a code that is passed to ConnectionResult or to the suspension callbacks.
 */
public final class ClientHandler extends BaseHandler {
    public final BaseClient client;

    public ClientHandler(BaseClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    /**
     * Only for what 1, 2 and 7, where obj must be a ListenerHolder. The holder is told it was
     * removed before it leaves the client's proxy list.
     */
    public static final void cancelCallback(Message message) {
        ListenerHolder listener = (ListenerHolder) message.obj;
        listener.onRemoved();
        listener.unregister();
    }

    public static final boolean isCallbackMessage(Message message) {
        int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages from an earlier connection generation are dropped
        if(client.generation.get() != message.arg1) {
            // Stale callback messages still release their holder rather than leaving it
            // registered.
            if(isCallbackMessage(message)) {
                cancelCallback(message);
            }
            return;
        }
        ConnectionResult  connectionResult;
        PendingIntent  pendingIntent;
        // When the client is not connecting, what 1, 5 and 7 go to cancelCallback below. What 4
        // also goes there when allowsFallback() is false.
        if(message.what != 1 &&
                message.what != 7 &&
                (message.what != 4 || client.allowsFallback()) &&
                message.what != 5 ||
                client.isConnecting()) {
            if(message.what == 4) {
                BaseClient.setLastConnectionResult(client, new ConnectionResult(message.arg2));
                // A failure with an untried fallback service moves the client to state 3 and
                // reports nothing yet.
                if(BaseClient.hasFallbackService(client) && !BaseClient.isFallbackAttempted(client)) {
                    BaseClient.changeState(client, 3, null);
                    return;
                }
                if(BaseClient.getLastConnectionResult(client) != null) {
                    connectionResult = BaseClient.getLastConnectionResult(client);
                } else {
                    // Code 8 is reported when no result is stored.
                    connectionResult = new ConnectionResult(8);
                }
                // Progress is told of the result before onConnectionFailed runs, for both failure
                // paths.
                client.connectionProgress.onResult(connectionResult);
                client.onConnectionFailed(connectionResult);
                return;
            }
            if(message.what == 5) {
                if(BaseClient.getLastConnectionResult(client) != null) {
                    connectionResult = BaseClient.getLastConnectionResult(client);
                } else {
                    connectionResult = new ConnectionResult(8);
                }
                client.connectionProgress.onResult(connectionResult);
                client.onConnectionFailed(connectionResult);
                return;
            }
            if(message.what == 3) {
                Object obj;
                // An obj that is not a PendingIntent yields a result with no resolution intent.
                if(message.obj instanceof PendingIntent) {
                    obj = (PendingIntent) message.obj;
                } else {
                    obj = null;
                }
                pendingIntent = (PendingIntent) obj;
                connectionResult = new ConnectionResult(message.arg2, pendingIntent);
                client.connectionProgress.onResult(connectionResult);
                client.onConnectionFailed(connectionResult);
                return;
            }
            if(message.what == 6) {
                // State 5 holds while both suspension callbacks run.
                BaseClient.changeState(client, 5, null);
                BaseClient owner = client;
                if(BaseClient.getConnectionCallbacks(owner) != null) {
                    BaseClient.getConnectionCallbacks(owner).onConnectionSuspended(message.arg2);
                }
                client.onConnectionSuspended(message.arg2);
                // The state then changes to 1 through compareAndChangeState, with 5 given as the
                // expected state.
                BaseClient.compareAndChangeState(client, 5, 1, null);
                return;
            }
            // A what-2 message that arrives while the client is not connected is cancelled instead
            // of delivered.
            if(message.what != 2 || client.isConnected()) {
                if(isCallbackMessage(message)) {
                    ((ListenerHolder) message.obj).invokeCallback();
                    return;
                }
                // Any other what is logged with a stack trace and is otherwise ignored.
                StringBuilder sb = new StringBuilder();
                sb.append("Don't know how to handle message: ");
                sb.append(message.what);
                Log.wtf("GmsClient", sb.toString(), new Exception());
                return;
            }
            cancelCallback(message);
            return;
        }
        cancelCallback(message);
    }
}
