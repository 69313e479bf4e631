package com.dalnotec.funlabapp.Util;

/**
 * Wall-clock time in Unix seconds: whole seconds for the saved finish times, fractional
 * seconds for the short HUD animations.
 */
public class TimeUtil {
    public static long GetUnixTime() {
        // Integer division truncates, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000L;
    }

    public static double GetUnixTimeSec() {
        // 1999 ms gives 1.999.
        return System.currentTimeMillis() / 1000.0;
    }
}
