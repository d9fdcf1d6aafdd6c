/*
 * Stand-in for the device's credential service (Google sign-in is a sign-in service and is not
 * rebuilt): a Robolectric shadow of the framework's android.credentials.CredentialManager,
 * registered for every run in src/test/resources/robolectric.properties. getCredential answers
 * through the given executor and receiver: as a device with no Google account (a no-credential
 * error), or, after a test's own setAccount call, with that account's Google ID token credential
 * when the request asks for one. Nothing in the app sets an account.
 */
package stubsignin;

import android.content.Context;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(value = android.credentials.CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {
    /** The application (each test has its own) that the account was set for. */
    private static Context accountDevice;
    private static String accountEmail;
    private static String accountIdToken;

    /** Puts a Google account on the device, for the test that calls it. */
    public static void setAccount(String email, String idToken) {
        accountDevice = RuntimeEnvironment.getApplication();
        accountEmail = email;
        accountIdToken = idToken;
    }

    /**
     * The cancellation signal is ignored, so a request already cancelled still gets an answer,
     * unlike the framework's method, which returns without one. No account picker or other UI is
     * shown: the answer comes straight from what setAccount stored.
     */
    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        boolean asksForGoogle = false;
        for (CredentialOption option : request.getCredentialOptions()) {
            asksForGoogle |= GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType());
        }
        String email = accountEmail;
        String idToken = accountIdToken;
        boolean found = asksForGoogle && context.getApplicationContext() == accountDevice;
        executor.execute(() -> {
            if (found) {
                GoogleIdTokenCredential google = new GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).build();
                callback.onResult(new GetCredentialResponse(new Credential(google.getType(), google.getData())));
            } else {
                callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account on this device"));
            }
        });
    }
}
