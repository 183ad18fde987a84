/*
 * Namespace for the no-argument pause and resume listener interfaces that activities call.
 */
package com.obravia.android.core.app;

/**
 * The listener types of an {@link IImprovedActivity}.
 */
public class ImprovedActivityHelper
{
  public interface OnPauseListener
  {
    void onPause();
  }

  public interface OnResumeListener
  {
    void onResume();
  }
}
