package com.obravia.android.core.app;

/**
 * Base application class of the library. Apps extend it; the helpers are set up by the app
 * itself in onCreate (HelperManager.init and the helper parameters).
 */
public class Application extends android.app.Application
{
}
