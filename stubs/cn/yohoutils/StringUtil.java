// Stand-in for the cn.yohoutils helper library, which no registry serves: only the members this app calls.
package cn.yohoutils;

public final class StringUtil {

    /** True for null or "" (whitespace is not trimmed). */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Parses str as an int, or returns def when it is null or not a number. */
    public static int valueOfInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True when str is one or more decimal digits (callers check isEmpty first). */
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }
}
