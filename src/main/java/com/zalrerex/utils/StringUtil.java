/*
 * Parses text into an int, long or double and returns the caller's default instead of throwing.
 * The whole-number parsers first try an exact parse, then a decimal parse cut toward zero, so
 * "3.9" gives 3 and "-2.5" gives -2.
 */
package com.zalrerex.utils;

/**
 * Number parsing with a fallback for null, empty or malformed text.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static int getInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            try {
                // Null input throws on trim in both tries and so ends at def; a decimal too big
                // for int, such as "3000000000", is clamped to Integer.MAX_VALUE by the cast.
                return (int) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    public static long getLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    public static double getDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
