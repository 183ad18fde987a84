/*
 * A singleton that reads connection state from the ConnectivityManager and TelephonyManager of the
 * HelperManager context. forceMobileConnectionForAddress asks the system for a cellular network
 * with internet access, up to a given number of tries, waiting on a latch for each one. It then
 * checks that the host resolves on that network and binds the whole process to it.
 */
package com.obravia.android.core.helper2.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.obravia.android.core.helper2.AbstractHelper;

import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * State of the data connection, and routing over the mobile data network.
 */
public class NetworkHelper extends AbstractHelper
{
  /**
   * How long one try of forceMobileConnectionForAddress waits for the mobile network.
   */
  private static final long TRY_TIMEOUT_MS = 3000;

  private static NetworkHelper instance = null;

  public static synchronized NetworkHelper get()
  {
    if (instance == null)
    {
      instance = new NetworkHelper();
    }
    return instance;
  }

  /**
   * @return true when a network is connected
   */
  public boolean hasDataConnection()
  {
    // getActiveNetworkInfo returns null when there is no default network, and that counts as no
    // connection.
    NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * @return true when the connected network is the mobile data network
   */
  public boolean isOnMobileDataConnection()
  {
    NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
  }

  /**
   * @return true when the device is roaming on the mobile network
   */
  public boolean isRoaming()
  {
    return ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming();
  }

  /**
   * Makes the traffic of this process go over the mobile data network, so the host of url is
   * reached over it, also while wifi is connected. Blocks, so call it from a background thread.
   *
   * @param context a context
   * @param url an url of the host to reach
   * @param tries how many times the mobile network is asked for
   * @return true when the host can be reached over the mobile data network
   */
  public boolean forceMobileConnectionForAddress(Context context, String url, int tries)
  {
    // When already on mobile data, this returns at once without a request and leaves the process
    // unbound.
    if (isOnMobileDataConnection())
    {
      return true;
    }

    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkRequest request = new NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build();
    String host = Uri.parse(url).getHost();

    // Each try waits up to TRY_TIMEOUT_MS, so three tries can block for about 9 seconds. With
    // tries of 0 or less, it returns false without asking.
    for (int i = 0; i < tries; i++)
    {
      // A new latch and holder are made for each try. The callback runs on another thread, and
      // countDown makes the network it stored visible once await returns.
      final CountDownLatch latch = new CountDownLatch(1);
      final Network[] found = new Network[1];
      ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback()
      {
        @Override
        public void onAvailable(Network network)
        {
          found[0] = network;
          latch.countDown();
        }
      };
      cm.requestNetwork(request, callback);
      try
      {
        // The result of await is not used; a timeout simply leaves found[0] null.
        latch.await(TRY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (found[0] != null)
        {
          // Resolving the host on that network throws UnknownHostException when the host cannot be
          // found there, which skips the binding.
          found[0].getByName(host);
          // The request stays registered so the mobile network is kept up while it is used.
          return cm.bindProcessToNetwork(found[0]);
        }
      }
      catch (InterruptedException e)
      {
        // Keeps the interrupt status for the caller and releases the request before giving up.
        Thread.currentThread().interrupt();
        cm.unregisterNetworkCallback(callback);
        return false;
      }
      catch (UnknownHostException e)
      {
        // the host is not reachable over this network, try again
      }
      // Reached after a timeout or a failed lookup; the request is released before the next try.
      cm.unregisterNetworkCallback(callback);
    }
    return false;
  }

  private ConnectivityManager getConnectivityManager()
  {
    return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
  }
}
