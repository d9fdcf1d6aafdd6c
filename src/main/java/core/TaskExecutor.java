/*
 * Holds a single-thread executor, so submitted tasks run one at a time in the order they were
 * submitted.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the reporting tasks one after another on a background thread. */
public class TaskExecutor {
    public static TaskExecutor instance;

    public final Executor executor = Executors.newSingleThreadExecutor();
}
