/*
 * A listener for one streamed request, where the two loading calls bracket every chunk and the
 * finish.
 */
package request;

/** Receives a streamed answer: onLoading(true), each chunk, onFinish(chat id, user id), onLoading(false). */
public interface RequestCallback {
    void onLoading(boolean loading);

    void onData(String data);

    void onFinish(String id, String userId);
}
