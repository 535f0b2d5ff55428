/*
 * Scales views designed for a 1080×1800 portrait layout (1800×1080 landscape) to the real screen.
 * The static block computes widthScale, heightScale, scale, density and rotation once, when the
 * class loads, from the application context, so that context must already exist. The adapt methods
 * then multiply a view's size, padding, margins and text size by these factors. Each call
 * multiplies the view's current values, so adapting the same view twice compounds the scaling. A
 * view tagged with the string "ignoreSize" keeps its size and text size, but its padding and
 * margins are still scaled.
 */
package com.fb568.shb.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fb.shb.TransportApplication;

public class ScreenAdapter
{
  private static final String TAG = ScreenAdapter.class.getSimpleName();

  //屏幕密度
  private static float density = 1.0F;

  /**
   * Single factor for text and general sizes; set by initScale and left at 0 if the screen size
   * reads as 0.
   */
  public static float scale;
  public static float widthScale;
  public static float heightScale;
  public static int rotation;

  public static int getScreenWidth()
  {
    DisplayMetrics metrics = TransportApplication.getAppContext().getResources().getDisplayMetrics();
    // A null metrics object yields 0, which makes initScale skip setting the factors.
    if (metrics == null)
      return 0;
    return metrics.widthPixels;
  }

  public static int getScreenHeight()
  {
    DisplayMetrics metrics = TransportApplication.getAppContext().getResources().getDisplayMetrics();
    if (metrics == null)
      return 0;
    return metrics.heightPixels;
  }

  public static void initScale()
  {
    int designHeight = 1080;
    int scWidth = getScreenWidth();
    int scHeight = getScreenHeight();

    if ((scWidth != 0) && (scHeight != 0))
    {
      // Portrait (width not above height) uses an 1800 design height; landscape keeps 1080.
      if (scWidth <= scHeight)
        designHeight = 1800;

      widthScale = (float) scWidth / (scWidth > scHeight ? 1800 : 1080);
      heightScale = (float) scHeight / designHeight;
      double ratio = (float) scHeight / scWidth;
      // Tall screens are fitted by width, others by height. At 1080×1920 portrait, widthScale is
      // 1.0, heightScale is about 1.067 and the ratio is 1.78, so scale is 1.0. At 1920×1080
      // landscape the ratio is 0.56, so scale is heightScale, 1.0.
      scale = ratio >= 1.6666666269302368D ? widthScale : heightScale;
    }
  }

  public static void initRotation()
  {
    WindowManager wm = (WindowManager)TransportApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    // Holds one of the Surface.ROTATION_* values taken when the class loads; it is not refreshed
    // later.
    rotation = wm.getDefaultDisplay().getRotation();
  }

  public static void initDensity()
  {
    DisplayMetrics metrics = TransportApplication.getAppContext().getResources().getDisplayMetrics();
    if (metrics != null)
    {
      density = metrics.density;
    }
  }

  public static int scaleSize(float size)
  {
    return (int)(size * scale);
  }

  public static boolean adaptTextSize(TextView textView)
  {
    if (textView == null)
      return false;

    Object scaleTag = textView.getTag();

    if ((scaleTag instanceof String))
    {
      String str = (String)scaleTag;

      if ("ignoreSize".equals(str))
        return true;

    }

    // getTextSize is in pixels, so the new size is set in pixels too; a 30px text with scale 1.2
    // becomes 36px.
    float textSize = textView.getTextSize() * scale;
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    return true;
  }

  public static boolean adaptLayoutSize(View view, float widthFactor, float heightFactor)
  {
    if (view == null)
    {
      return false;
    }

    Object scaleTag = view.getTag();

    if ((scaleTag instanceof String))
    {
      String str = (String)scaleTag;

      if ("ignoreSize".equals(str))
        return true;

    }

    ViewGroup.LayoutParams layoutP = view.getLayoutParams();

    if (layoutP != null)
    {
      int width = layoutP.width;

      int height = layoutP.height;

      // MATCH_PARENT and WRAP_CONTENT must not be multiplied.
      if ((layoutP.width != ViewGroup.LayoutParams.MATCH_PARENT) && (layoutP.width != ViewGroup.LayoutParams.WRAP_CONTENT))
      {
        int scaledWidth = (int)(width * widthFactor);

        // Results of 0 or 1 are discarded, so a 1px divider scaled by 0.9 keeps its original
        // width.
        if (scaledWidth > 1)
          layoutP.width = scaledWidth;

      }

      if ((layoutP.height != ViewGroup.LayoutParams.MATCH_PARENT) && (layoutP.height != ViewGroup.LayoutParams.WRAP_CONTENT))
      {
        int scaledHeight = (int)(height * heightFactor);

        if (scaledHeight > 1)
          layoutP.height = scaledHeight;
      }

      // The params are set back on the view so it lays out again with the new size.
      view.setLayoutParams(layoutP);
    }

    return true;
  }

  public static boolean adaptPadding(View view, float widthFactor, float heightFactor)
  {
    if (view == null)
      return false;
    view.setPadding((int)(view.getPaddingLeft() * widthFactor), (int)(view.getPaddingTop() * heightFactor), (int)(view.getPaddingRight() * widthFactor), (int)(view.getPaddingBottom() * heightFactor));

    return true;
  }

  public static void adaptMargin(View view, float widthFactor, float heightFactor)
  {
    ViewGroup.MarginLayoutParams marginParams;
    try
    {
      // Views whose parent gives plain LayoutParams have no margins; the cast failure is caught
      // and the view is left unchanged.
      marginParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
      if (marginParams == null)
      {
        return;
      }
    }
    catch (ClassCastException e)
    {
      return;
    }

    marginParams.setMargins((int)(widthFactor * marginParams.leftMargin), (int)(heightFactor * marginParams.topMargin), (int)(widthFactor * marginParams.rightMargin), (int)(heightFactor * marginParams.bottomMargin));

    view.setLayoutParams(marginParams);
  }

  public static boolean adaptView(View view, float widthFactor, float heightFactor)
  {
    if (view == null) {
      return false;
    }
    // Only the layout size uses the given factors; padding and margins always use widthScale and
    // heightScale.
    adaptLayoutSize(view, widthFactor, heightFactor);
    adaptPadding(view);
    adaptMargin(view);

    if ((view instanceof TextView)) {
      adaptTextSize((TextView)view);
    }

    return true;
  }
  public static boolean adaptView(View view)
  {
    // The height factor passed here is scale, not heightScale.
    return adaptView(view, widthScale, scale);
  }
  public static void adaptMargin(View view)
  {
    adaptMargin(view, widthScale, heightScale);
  }

  public static boolean adaptPadding(View view)
  {
    return adaptPadding(view, widthScale, heightScale);
  }

  /**
   * Runs once on first use of the class; initScale needs the screen size, so the app context must
   * already be available.
   */
  static
  {
    rotation = 0;

    initScale();

    initDensity();

    initRotation();
  }
}
