/*
 * Writes a debug log message under the simple class name of its source.
 */
package com.obravia.android.services.logging;

import com.obravia.android.core.helper2.LogcatHelper;

/**
 * Logs messages tagged with the class of their source, through the LogcatHelper (so they follow
 * its logcat_enabled parameter).
 */
public class LoggingService {

    public void log(Object source, String message) {
        // An anonymous class has an empty simple name, which gives an empty tag.
        LogcatHelper.get().d(source.getClass().getSimpleName(), message);
    }
}
