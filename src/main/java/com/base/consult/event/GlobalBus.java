/*
 * One Otto bus for the whole app; ThreadEnforcer.ANY allows posting and registering from any
 * thread, not only the main one.
 */
package com.base.consult.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app wide event bus
 */
public class GlobalBus {

    private static final Bus sBus = new Bus(ThreadEnforcer.ANY);

    private GlobalBus() {
    }

    public static Bus getInstance() {
        return sBus;
    }
}
