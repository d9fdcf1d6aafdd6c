/*
 * Keeps one lazily built instance whose named executors are all the same cached pool, so network
 * and disk tasks share threads and are not queued apart.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executors for network and disk work. Every name callers use is one pool.
 */
public class AppExecutors {
    private static AppExecutors instance;

    /**
     * The cached pool starts a new thread when none is idle and reuses idle ones, so tasks never
     * wait for a slot.
     */
    public final ExecutorService pool = Executors.newCachedThreadPool();
    public Executor network = pool;
    public Executor networkIO = pool;
    public Executor disk = pool;
    public Executor diskIO = pool;
    public Executor ioExecutor = pool;
    public Executor executor = pool;
    public Executor background = pool;

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public static AppExecutors instance() {
        return getInstance();
    }
}
