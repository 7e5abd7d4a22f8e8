package unnamed;

public class LogUtil {
    /** Starts a log message; callers append the details to it. */
    public static StringBuilder message(String text) {
        return new StringBuilder(text);
    }
}
