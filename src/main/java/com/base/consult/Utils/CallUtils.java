package com.base.consult.Utils;

public class CallUtils {

    /**
     * Calculates how long one would have to wait before calling.
     * @param previousCallTimeStamp is the timeStamp of the previous call
     * @param shouldWaitTimeInMillis is the desired delay
     * @return the remaining wait time in milliseconds; zero or negative when one can call now.
     */
    public static long hasToWait(long previousCallTimeStamp, long shouldWaitTimeInMillis) {
        // Example: last call 40 s ago with a 60000 ms wait returns 20000. A timestamp of 0 gives a
        // large negative value.
        long timeSinceLastCall = System.currentTimeMillis() - previousCallTimeStamp;

        return shouldWaitTimeInMillis - timeSinceLastCall;
    }
}
