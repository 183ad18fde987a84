/*
 * Lets a fragment ask its host to show another fragment, optionally stacked so back returns to the
 * current one, and to pop the last stacked screen or the one under a tag.
 */
package com.base.consult.activity;

import com.base.consult.fragment.ConsultFragment;

import org.jetbrains.annotations.NotNull;

/**
 * An activity that shows fragments in its content container and can step back through them.
 */
public interface INavigationable {

    void navigateTo(ConsultFragment fragment, boolean addToBackstack);

    void popBackStack();

    /**
     * Removes the fragment added under this tag, if any.
     */
    void popBackStackByTag(@NotNull String tag);
}
