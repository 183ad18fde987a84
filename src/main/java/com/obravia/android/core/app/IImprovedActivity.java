package com.obravia.android.core.app;

/**
 * An activity that tells listeners about its pause and resume.
 */
public interface IImprovedActivity
{
  /**
   * @param listener called each time the activity pauses
   */
  void registerOnPauseListener(ImprovedActivityHelper.OnPauseListener listener);

  /**
   * @param listener called each time the activity resumes
   */
  void registerOnResumeListener(ImprovedActivityHelper.OnResumeListener listener);
}
