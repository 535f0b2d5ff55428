package com.fb568.shb.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fb.shb.TransportApplication;

/**
 * Scales views from a 1080×1800 design size to the current screen. The static block sets the
 * factors once, when the class loads, from the application context.
 */
public class ScreenAdapter
{
  private static final String TAG = ScreenAdapter.class.getSimpleName();

  //屏幕密度
  private static float density = 1.0F;

  public static float scale;
  public static float widthScale;
  public static float heightScale;
  public static int rotation;

  public static int getScreenWidth()
  {
    DisplayMetrics disM = TransportApplication.getAppContext().getResources().getDisplayMetrics();
    if (disM == null)
      return 0;
    return disM.widthPixels;
  }

  public static int getScreenHeight()
  {
    DisplayMetrics disM = TransportApplication.getAppContext().getResources().getDisplayMetrics();
    if (disM == null)
      return 0;
    return disM.heightPixels;
  }

  public static void initScale()
  {
    // The design width is 1080 in portrait. For a landscape screen the height is matched against
    // 1080 and the width against 1800.
    int i = 1080;
    int scWidth = getScreenWidth();
    int scHeigth = getScreenHeight();

    if ((scWidth != 0) && (scHeigth != 0))
    {
      if (scWidth <= scHeigth)
        i = 1800;

      // E.g. a 720×1280 portrait screen gives widthScale 0.667 and heightScale 0.711.
      widthScale = (float) scWidth / (scWidth > scHeigth ? 1800 : 1080);
      heightScale = (float) scHeigth / i;
      double d = (float) scHeigth / scWidth;
      // A tall screen, with a ratio of at least about 5:3, scales by width, otherwise by height.
      // 1280/720 = 1.78 gives 0.667.
      scale = d >= 1.6666666269302368D ? widthScale : heightScale;
    }
  }

  public static void initRotation()
  {
    WindowManager wm = (WindowManager)TransportApplication.getAppContext().getSystemService("window");
    rotation = wm.getDefaultDisplay().getRotation();
  }

  public static void initDensity()
  {
    DisplayMetrics disM = TransportApplication.getAppContext().getResources().getDisplayMetrics();
    if (disM != null)
    {
      density = disM.density;
    }
  }

  public static int scaleSize(float paramFloat)
  {
    // Truncates toward zero, so small sizes can become 0.
    return (int)(paramFloat * scale);
  }

  public static boolean adaptTextSize(TextView paramTextView)
  {
    if (paramTextView == null)
      return false;

    Object scaleTag = paramTextView.getTag();

    // A view tagged "ignoreSize" is left unscaled but still reported as handled.
    if ((scaleTag instanceof String))
    {
      String str = (String)scaleTag;

      if ("ignoreSize".equals(str))
        return true;

    }

    // getTextSize is in pixels, so the new size is set in pixels; calling this twice scales twice.
    float textSize = paramTextView.getTextSize() * scale;
    paramTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    return true;
  }

  public static boolean adaptLayoutSize(View paramView, float paramFloat1, float paramFloat2)
  {
    if (paramView == null)
    {
      return false;
    }

    Object scaleTag = paramView.getTag();

    if ((scaleTag instanceof String))
    {
      String str = (String)scaleTag;

      if ("ignoreSize".equals(str))
        return true;

    }

    ViewGroup.LayoutParams layoutP = paramView.getLayoutParams();

    if (layoutP != null)
    {
      int i = layoutP.width;

      int j = layoutP.height;

      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which must not be multiplied.
      if ((layoutP.width != -1) && (layoutP.width != -2))
      {
        int k = (int)(i * paramFloat1);

        // A scaled size of 1 or less is dropped and the original is kept, so tiny sizes never
        // collapse to 0.
        if (k > 1)
          layoutP.width = k;

      }

      if ((layoutP.height != -1) && (layoutP.height != -2))
      {
        int l = (int)(j * paramFloat2);

        if (l > 1)
          layoutP.height = l;
      }

      paramView.setLayoutParams(layoutP);
    }

    return true;
  }

  public static boolean adaptPadding(View paramView, float paramFloat1, float paramFloat2)
  {
    if (paramView == null)
      return false;
    paramView.setPadding((int)(paramView.getPaddingLeft() * paramFloat1), (int)(paramView.getPaddingTop() * paramFloat2), (int)(paramView.getPaddingRight() * paramFloat1), (int)(paramView.getPaddingBottom() * paramFloat2));

    return true;
  }

  public static void adaptMargin(View paramView, float paramFloat1, float paramFloat2)
  {
    ViewGroup.MarginLayoutParams localMarginLayoutParams;
    try
    {
      // Margins are scaled only when the layout params carry margins; any other type is skipped.
      localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
      if (localMarginLayoutParams == null)
      {
        return;
      }
    }
    catch (ClassCastException localClassCastException)
    {
      return;
    }

    localMarginLayoutParams.setMargins((int)(paramFloat1 * localMarginLayoutParams.leftMargin), (int)(paramFloat2 * localMarginLayoutParams.topMargin), (int)(paramFloat1 * localMarginLayoutParams.rightMargin), (int)(paramFloat2 * localMarginLayoutParams.bottomMargin));

    paramView.setLayoutParams(localMarginLayoutParams);
  }

  public static boolean adaptView(View paramView, float paramFloat1, float paramFloat2)
  {
    if (paramView == null) {
      return false;
    }
    adaptLayoutSize(paramView, paramFloat1, paramFloat2);
    // Padding and margin always use widthScale and heightScale, whatever factors were passed in.
    adaptPadding(paramView);
    adaptMargin(paramView);

    if ((paramView instanceof TextView)) {
      adaptTextSize((TextView)paramView);
    }

    return true;
  }
  public static boolean adaptView(View paramView)
  {
    // Height uses the combined scale, not heightScale, so the aspect ratio is kept.
    return adaptView(paramView, widthScale, scale);
  }
  public static void adaptMargin(View paramView)
  {
    adaptMargin(paramView, widthScale, heightScale);
  }

  public static boolean adaptPadding(View paramView)
  {
    return adaptPadding(paramView, widthScale, heightScale);
  }

  /**
   * Order matters: the scale factors must be set before any adapt call reads them.
   */
  static
  {
    rotation = 0;

    initScale();

    initDensity();

    initRotation();
  }
}
