package com.base.consult.event;

/**
 * An API call was refused for a missing or expired token (401)
 */
public class UnAuthorizedEvent {
}
