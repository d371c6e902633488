package outline;

/** A builder holding the parts of a message, in order; null parts read as "null". */
public final class StringParts {
    private StringParts() {
    }

    public static StringBuilder concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
