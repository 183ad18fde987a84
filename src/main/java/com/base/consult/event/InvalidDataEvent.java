package com.base.consult.event;

/**
 * An API call returned data that failed validation
 */
public class InvalidDataEvent {
}
