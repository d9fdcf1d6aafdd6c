/*
 * Has a single method, so callers can pass it as a lambda.
 */
package request;

/** Receives the login token of a response, before the call returns. */
public interface RequestCallbackWithParams {
    void onResult(String token);
}
