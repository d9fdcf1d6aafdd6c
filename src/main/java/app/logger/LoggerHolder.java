package app.logger;

public abstract class LoggerHolder {

    /**
     * The initial value of logger.
     */
    public static final Logger DEFAULT_LOGGER = new NullLogger(null);

    /**
     * volatile, so a replacement logger set on one thread is seen by others without locking.
     */
    public static volatile Logger logger = DEFAULT_LOGGER;

    public static Logger getLogger() {
        return logger;
    }
}
