/*
 * Holds a map from event id to last report time, loaded once from a JSON file when built and
 * written back whole by persist or release.
 */
package util;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * When each event id was last reported, kept in a file of the temporary (cache) folder so the
 * throttle holds across starts. The file is written on the caller's thread (a reporting task);
 * the executor is the one its owner shuts down on exit, so a shutdown never stops the writes.
 */
public class EventThrottle {
    public final Map<String, Long> lastReportTimes = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final File file;

    public EventThrottle(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                // A missing file leaves the map empty; a bad file is logged, and keys read before
                // the failure stay in the map.
                JSONObject saved = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    lastReportTimes.put(key, saved.getLong(key));
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /** Saves the times. */
    public void persist() {
        write();
    }

    /** Saves the times now, before the executor is shut down. */
    public void release() {
        write();
    }

    /**
     * synchronized so two saves never write the file at the same time; each call rewrites the
     * whole file from the current map.
     */
    private synchronized void write() {
        try {
            Files.write(file.toPath(), new JSONObject(lastReportTimes).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
