/*
 * Replacement for the logger entry point under the single-letter name its callers use (the
 * served Logger 2.2.0 has no such class): field a is the debug switch, the methods hand on to
 * the served com.orhanobut.logger.Logger.
 */
package com.orhanobut.logger;

public class d {

    public static boolean a;

    public static void a(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void b(String tag, Object... args) {
        Logger.t(tag).e(String.valueOf(args.length > 0 ? args[0] : null));
    }

    public static void c(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
