/*
 * The constant names are written as they are into the ORDER BY text that OrderBy builds.
 */
package com.obravia.android.core.data.orm.util;

/**
 * Sort direction of an {@link OrderBy}.
 */
public enum Order {
    ASC, DESC
}
