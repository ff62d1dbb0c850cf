package text;

/** Cuts trace section names to the 127 characters that Trace takes. */
public final class TraceNames {

    public static String truncate(String name) {
        // Example: a 200-character name keeps its first 127 characters.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
