package com.obravia.android.core.data.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A view model class.
 *
 *
 *  <p>
 *  The view model defines the functionality and behaviour of the Android
 *  app based upon the underlying business model. It can have connections
 *  to a model and is available to the view classes. It is only responsible
 *  for changing and firing events.</p>
 *
 *  Follows the MVVM pattern
 *
 */
public abstract class BaseViewModel
{
  /**
   * Transient, so it is left out of any serialized form of a subclass.
   */
  protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Listens to the changes of the given property of this viewModel
   *
   * @param property
   * @param listener
   */
  public void addPropertyChangeListener(@NonNull String property, @NonNull PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(property, listener);
  }

  /**
   * Unsets the listener
   *
   * @param property
   * @param listener
   */
  public void removePropertyChangeListener(@NonNull String property, @NonNull PropertyChangeListener listener)
  {
    changeSupport.removePropertyChangeListener(property, listener);
  }

  /**
   * Makes the call to all listeners
   *
   * @param property - name of the property that changed
   * @param newValue
   */
  public void firePropertyChanged(@NonNull String property, @Nullable Object newValue)
  {
    // A null old value makes PropertyChangeSupport always notify. It only suppresses events whose
    // old and new values are equal and non-null.
    firePropertyChanged(property, null, newValue);
  }

  /**
   * Makes the call to all listeners on the main thread
   *
   * @param property
   * @param newValue
   */
  public void firePropertyChangedOnMain(@NonNull final String property, @Nullable final Object newValue)
  {
    //fire the event on the UI-Thread
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        // Runs later on the main looper, even when called from the main thread. Listeners see it
        // after the current message finishes, with the references captured at posting time.
        firePropertyChanged(property, newValue);
      }
    });
  }

  /**
   * Makes the call to all listeners on the main thread
   *
   * @param property
   * @param oldValue
   * @param newValue
   */
  public void firePropertyChangedOnMain(@NonNull final String property, @Nullable final Object oldValue, @Nullable final Object newValue)
  {
    //fire the event on the UI-Thread
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        firePropertyChanged(property, oldValue, newValue);
      }
    });
  }

  /**
   * Makes the call to all listeners
   *
   * @param property - name of the property that changed
   * @param oldValue
   * @param newValue
   */
  public void firePropertyChanged(@NonNull String property, @Nullable Object oldValue, @Nullable Object newValue)
  {
    // Listeners for this property name run synchronously on the calling thread. Equal non-null old
    // and new values fire nothing.
    changeSupport.firePropertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
  }

  /**
   * Cleans up this view model; does nothing by default
   *
   */
  public void clean()
  {
  }
}
