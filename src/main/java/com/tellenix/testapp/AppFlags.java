/*
 * Build flags held as interface constants. Two-argument selectors return their second argument, so
 * CACHE_TIMEOUT_MS becomes 60*60*1000 = 3,600,000 ms rather than 180,000 ms. Because method calls
 * are not constant expressions, these values are set when the interface initializes and are not
 * inlined into other classes.
 */
package com.tellenix.testapp;

public interface AppFlags {
    /**
     * Plain literal flags are compile-time constants inlined into the classes that use them, so
     * changing one means recompiling those classes.
     */
    boolean ENABLE_CRASH_REPORT = false;
    boolean ENABLE_STRICT_MODE = false;
    /**
     * Resolves to false, as do the other pickSecond(true, false) flags.
     */
    boolean SHOW_DEBUG_TOOLS = FlagSelector.pickSecond(true, false);
    boolean ENABLE_MOCK_NETWORK = FlagSelector.pickSecond(true, false);
    boolean ENABLE_ANALYTICS = FlagSelector.pickSecond(true, false);
    /**
     * pickFlag returns its argument, so this is false and ENABLE_OFFLINE is true.
     */
    boolean ENABLE_TRACE = FlagSelector.pickFlag(false);
    boolean ENABLE_CACHE = FlagSelector.pickSecond(true, false);
    boolean ENABLE_OFFLINE = FlagSelector.pickFlag(true);
    boolean ENABLE_DEBUG_LOG = FlagSelector.pickSecond(true, false);
    boolean SKIP_SPLASH = true;

    long CACHE_TIMEOUT_MS = FlagSelector.pickLong(3 * 60 * 1000L, 60 * 60 * 1000L);

    boolean ENABLE_UPDATE_CHECK = false;

    /**
     * Resolves to true.
     */
    boolean ENABLE_LEAK_CANARY = FlagSelector.pickSecond(false, true);

    long RETRY_COUNT = 5L;
    int MAX_ITEMS = 300;

    boolean ENABLE_PREVIEW = FlagSelector.pickSecond(true, false);
    boolean ENABLE_PUSH = false;

    boolean FORCE_LOGIN = FlagSelector.pickDefault(false);
    boolean SHOW_BANNER = FlagSelector.pickDefault(false);
    boolean ENABLE_EXPERIMENT = FlagSelector.pickDefault(false);
    /**
     * Both arguments match, so this is true regardless of which one is picked; ENABLE_SYNC is
     * likewise false.
     */
    boolean ENABLE_DOWNLOAD = FlagSelector.pickSecond(true, true);
    boolean ENABLE_SYNC = FlagSelector.pickSecond(false, false);

    // Two-argument selectors always yield the second value; single-argument ones return their argument.
    class FlagSelector {
        public static boolean pickFlag(boolean testFlag) {
            return testFlag;
        }

        public static long pickLong(long testFlag, long releaseFlag) {
            return releaseFlag;
        }

        public static boolean pickSecond(boolean testFlag, boolean releaseFlag) {
            return releaseFlag;
        }

        public static boolean pickDefault(boolean defaultValue) {
            return defaultValue;
        }
    }
}
