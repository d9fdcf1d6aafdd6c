/*
 * Builds the throttle when the class loads, which reads its file in the temp folder.
 */
package util;

import java.io.File;

/** The one EventThrottle of the process. */
public class ThrottleFactory {
    public static EventThrottle throttle = new EventThrottle(new File(System.getProperty("java.io.tmpdir"), "report_throttle.json"));
}
