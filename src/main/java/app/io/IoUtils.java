/*
 * Closes a possibly null resource. If an earlier throwable is given, a failure from close() is
 * attached to it as a suppressed exception and nothing is thrown. Otherwise the close failure
 * propagates.
 */
package app.io;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class IoUtils {
    public static final void closeQuietly(Closeable closeable, Throwable throwable) {
        try {
            if (closeable != null) {
                if (throwable == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable e) {
                        ExceptionsKt.addSuppressed(throwable, e);
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable from close(), checked or not, is rethrown unchanged. sneakyThrow never
            // returns, and its RuntimeException return type exists only so this line compiles as a
            // throw.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
