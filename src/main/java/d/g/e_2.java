package d.g;

/**
 * Text helpers under the short name the app's Java code calls.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * Whether text ends with suffix; mask and unused are the defaults' bookkeeping and change
     * nothing.
     */
    public static boolean a(CharSequence text, CharSequence suffix, boolean ignoreCase, int mask, Object unused) {
        int start = text.length() - suffix.length();
        return start >= 0 && text.toString().regionMatches(ignoreCase, start, suffix.toString(), 0, suffix.length());
    }
}
