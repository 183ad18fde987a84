package com.obravia.android.services.logging;

import com.obravia.android.core.helper2.LogcatHelper;

/**
 * Logs messages tagged with the class of their source, through the LogcatHelper (so they follow
 * its logcat_enabled parameter).
 */
public class LoggingService {

    public void log(Object source, String message) {
        String tag = source.getClass().getSimpleName();
        // An anonymous class has no simple name.
        LogcatHelper.get().d(tag.length() > 0 ? tag : source.getClass().getName(), message);
    }
}
