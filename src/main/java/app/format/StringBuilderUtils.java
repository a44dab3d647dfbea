package app.format;

/** Kotlin data-class helpers the compiler inlined into MediaFragmentArgs (toString tail, hashCode step). */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** sb + value + tail, as a String. */
    public static String appendAndBuild(StringBuilder sb, boolean value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    /** (hash + s.hashCode()) * factor, the data-class hashCode step for a String field. */
    public static int combine(String s, int hash, int factor) {
        return (hash + (s == null ? 0 : s.hashCode())) * factor;
    }
}
