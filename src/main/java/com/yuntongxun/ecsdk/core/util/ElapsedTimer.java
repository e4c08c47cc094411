/*
 * Measures wall-clock milliseconds since a Stopwatch was created, so changes to the system clock
 * shift the result.
 */
package com.yuntongxun.ecsdk.core.util;

public final class ElapsedTimer
{
    public static final class Stopwatch
    {
        private long startTime = System.currentTimeMillis();

        public final long getElapsedMillis()
        {
            return System.currentTimeMillis() - this.startTime;
        }
    }
}
