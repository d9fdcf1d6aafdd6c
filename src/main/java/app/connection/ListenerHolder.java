package app.connection;

import android.util.Log;

/**
 * Wraps one listener for a single delivery and removes itself from the client's proxy list
 * afterwards.
 */
public abstract class ListenerHolder {
    public final BaseClient client;
    public boolean delivered;
    public Object listener;


    public ListenerHolder(BaseClient client, Object obj) {
        this.client = client;
        this.listener = obj;
        this.delivered = false;
    }

    public abstract void deliver(Object obj);

    public abstract void onRemoved();

    /**
     * The listener is read under the lock but delivered outside it. A second call only logs a
     * warning, then delivers again if a listener remains.
     */
    public final void invokeCallback() {
        Object obj;
        synchronized (this) {
            obj = this.listener;
            if (this.delivered) {
                Log.w("GmsClient", "Callback proxy " + this.toString() + " being reused. This is not safe.");
            }
        }
        if (obj != null) {
            this.deliver(obj);
        }
        synchronized (this) {
            // Set even when the listener was null and nothing was delivered.
            this.delivered = true;
        }
        this.unregister();
    }

    public final void clearListener() {
        synchronized (this) {
            this.listener = null;
        }
    }

    /**
     * The listener is cleared before removal, so a later invokeCallback delivers nothing. Removal
     * locks the client's proxy collection.
     */
    public final void unregister() {
        this.clearListener();
        synchronized (BaseClient.getCallbackProxies(client)) {
            BaseClient.getCallbackProxies(client).remove(this);
        }
    }
}
