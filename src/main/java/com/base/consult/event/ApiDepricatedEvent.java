package com.base.consult.event;

/**
 * The API version used by the app is no longer supported (410)
 */
public class ApiDepricatedEvent {
}
