/*
 * A singleton that maps integer indexes to font asset paths. Only the path is stored here, and
 * TypefaceUtil is asked for the Typeface on every request.
 */
package com.obravia.android.core.helper2;

import android.graphics.Typeface;
import android.util.SparseArray;

import com.obravia.android.text.utils.TypefaceUtil;

/**
 * Typefaces of the app by index. The app registers its font assets at start-up; views ask for
 * them by index (e.g. the typeface attribute of ObraviaTextView).
 */
public class FontsHelper extends AbstractHelper
{
  private static FontsHelper instance = null;

  /**
   * A SparseArray keys on plain ints without boxing them.
   */
  private final SparseArray<String> mAssetPaths = new SparseArray<String>();

  public static synchronized FontsHelper get()
  {
    if (instance == null)
    {
      instance = new FontsHelper();
    }
    return instance;
  }

  /**
   * @param index the index the typeface is asked by
   * @param assetPath path of the font file in the assets, e.g. "fonts/OpenSans-Regular.ttf"
   */
  public void registerTypeface(int index, String assetPath)
  {
    // Registering an index again replaces its path.
    mAssetPaths.put(index, assetPath);
  }

  /**
   * @return the typeface registered at index (loaded once), or null when none is registered
   */
  public Typeface getTypeface(int index)
  {
    // An index that was never registered gives null here without touching any asset.
    String assetPath = mAssetPaths.get(index);
    return (assetPath != null) ? TypefaceUtil.load(getContext(), assetPath) : null;
  }
}
