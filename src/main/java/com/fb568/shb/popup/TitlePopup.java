/*
 * Builds a popup menu of ActionItem rows, inflated into the tracks container of the action_bar
 * layout, and shows it beside an anchor view. addItem appends a row view and wires an
 * ItemClickHandler carrying the row's index and item position; for style 0 it also puts separators
 * between rows. setItems rebuilds the whole list and flags its final item as last. show runs
 * prepareWindow, measures the content, picks a screen position and side, and chooses an animation.
 * itemClicked is cleared on each show and set by ItemClickHandler, so onDismiss calls a set
 * dismiss callback only for closes not caused by a click.
 */
package com.fb568.shb.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fb568.shb.R;

import java.util.ArrayList;
import java.util.List;

public class TitlePopup extends BasePopup implements PopupWindow.OnDismissListener {
    private View rootView;
    private LayoutInflater inflater;
    private ViewGroup tracksLayout;
    private ScrollView scroller;
    private List<ActionItem> items = new ArrayList<ActionItem>();
    private int width = 0;
    private int style;
    private int animationMode;
    /**
     * viewIndex is the child slot in tracksLayout for the next view and also counts separators,
     * unlike itemCount. In style 0, three items give item, separator, item, separator, item, so
     * viewIndex is 5 while itemCount is 3.
     */
    private int viewIndex;

    boolean itemClicked;

    public static final int TITLE = 1;

    private DismissListener dismissCallback;

    private int itemCount;
    OnPopupItemClickListener itemClickListener;

    public static final int ANIM_GROW_FROM_LEFT = 1;

    public static final int ANIM_GROW_FROM_RIGHT = 2;

    public static final int ANIM_GROW_FROM_CENTER = 3;

    public static final int ANIM_REFLECT = 4;

    public static final int ANIM_AUTO = 5;

    public TitlePopup(Context context) {
        this(context, TITLE);
    }

    public TitlePopup(Context context, int style) {
        super(context);

        this.style = style;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.setContentLayout(R.layout.action_bar);

        animationMode = ANIM_AUTO;
        itemCount = 0;
    }

    /**
     * shouldUp picks the PopUp animation styles and false picks PopDown; show passes whether the
     * menu opens above the anchor.
     */
    private void applyAnimation(int screenWidth, int widgetCenterX,
                                boolean shouldUp) {
        switch (animationMode) {
            case ANIM_GROW_FROM_LEFT:
                window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_REFLECT:
                window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Reflect
                        : R.style.Animations_PopDownMenu_Reflect);
                break;

            case ANIM_AUTO:
                // ANIM_AUTO splits the screen into quarters by the anchor's center. With
                // screenWidth 1080 the bounds are 270 and 810, so a center at 200 gives Left, 500
                // gives Center and 900 gives Right.
                if (widgetCenterX <= screenWidth / 4) {
                    window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Left
                            : R.style.Animations_PopDownMenu_Left);
                } else if (widgetCenterX > screenWidth / 4
                        && widgetCenterX < screenWidth / 4 * 3) {
                    window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                } else {
                    window.setAnimationStyle(shouldUp ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right);
                }
                break;
        }
    }

    /**
     * index follows the order of addition; ItemClickHandler depends on it matching the items list,
     * which clearItems resets together with itemCount.
     */
    public ActionItem getItem(int index) {
        return items.get(index);
    }

    public void addItem(ActionItem action) {
        addItem(action, false);
    }

    /**
     * isLast matters only for styles other than 0, where it hides the head-line image on that row.
     */
    public void addItem(ActionItem action, boolean isLast) {
        items.add(action);

        String title = action.getTitle();
        Drawable icon = action.getIcon();

        View container = inflater.inflate(R.layout.action_item, null);

        LinearLayout actionLay = (LinearLayout) container
                .findViewById(R.id.action_layout);
        actionLay.setBackgroundResource(R.drawable.actionmenu_selector); // set the selector

        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);

        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        if (!action.isEnabled()) {
            text.setTextColor(Color.GRAY);
        }

        // Style 0 hides the head-line image on every row; other styles hide it only on the row
        // passed as last.
        if (style == 0)
            // 设置左右边框图片为不可见
            container.findViewById(R.id.ImageViewHeadLine).setVisibility(
                    View.GONE);
        if (isLast && style != 0)
            // 设置左右边框图片为不可见
            container.findViewById(R.id.ImageViewHeadLine).setVisibility(
                    View.GONE);
        // Captured before itemCount is incremented, so it equals this item's position in the items
        // list, since both grow together.
        final int index = itemCount;

        final int position = action.getPosition();
        final boolean enabled = action.isEnabled();
        actionLay.setOnClickListener(new ItemClickHandler(this, enabled, index,
                position));

        actionLay.setFocusable(true);
        actionLay.setClickable(true);

        // Style 0 puts a separator before every row except the first, so separators only ever sit
        // between rows.
        if (style == 0) {
            if (itemCount != 0) {
                View separator = inflater.inflate(R.layout.horiz_separator,
                        null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.FILL_PARENT);

                separator.setLayoutParams(params);

                tracksLayout.addView(separator, viewIndex);

                viewIndex++;
            }
        }
        tracksLayout.addView(container, viewIndex);

        itemCount++;
        viewIndex++;
    }

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Clearing first makes repeated calls replace the menu instead of appending to it.
     */
    public void setItems(List<ActionItem> items) {
        clearItems();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() - 1) {
                addItem(items.get(i), true);
            } else {
                addItem(items.get(i));
            }
        }
    }

    /**
     * The layout must contain views with the ids tracks and scroller. Calling this again installs
     * a new, empty tracks container, while items, itemCount and viewIndex keep their values.
     */
    public void setContentLayout(int layout) {
        rootView = (ViewGroup) inflater.inflate(layout, null);

        tracksLayout = (ViewGroup) rootView.findViewById(R.id.tracks);
        scroller = (ScrollView) rootView.findViewById(R.id.scroller);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
    }

    /**
     * The position and side are derived from the anchor's on-screen rectangle and the measured
     * content size.
     */
    public void show(View anchor) {
        prepareWindow();
        itemClicked = false;
        int xPos, yPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = rootView.getMeasuredHeight();

        // The width is cached at the first show, so later shows reuse it even if items have
        // changed.
        if (width == 0) {
            width = rootView.getMeasuredWidth();
        }

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Example: screenWidth 1080, anchor left 900, anchor width 100, popup width 300. Because
        // 900 + 300 > 1080, xPos = 900 - (300 - 100) = 700, aligning the popup's right edge with
        // the anchor's right edge, clamped at 0.
        if ((anchorRect.left + width) > screenWidth) {
            xPos = anchorRect.left - (width - anchor.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
        } else {
            // If it fits, the popup is centered on an anchor wider than itself, and otherwise
            // left-aligned with the anchor.
            if (anchor.getWidth() > width) {
                xPos = anchorRect.centerX() - (width / 2);
            } else {
                xPos = anchorRect.left;
            }
        }

        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // The menu opens above only when there is strictly more room above the anchor than below;
        // a tie opens it below.
        boolean onTop = (dyTop > dyBottom) ? true : false;

        // If the content is taller than the space above, y is pinned at 15 and the scroller height
        // is cut to dyTop minus the anchor height. Otherwise the popup's bottom meets the anchor
        // top: anchor top 1500 with rootHeight 600 gives yPos 900.
        if (onTop) {
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height = dyTop - anchor.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            // Below the anchor, the popup starts at the anchor's vertical middle, and the scroller
            // is limited to the space under the anchor when the content is taller.
            yPos = anchorRect.bottom - anchor.getHeight() / 2;

            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height = dyBottom;
            }
        }

        applyAnimation(screenWidth, anchorRect.centerX(), onTop);

        // The final -10 x and +15 y offsets are applied on top of every computed position,
        // including the pinned top value of 15.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos - 10, yPos + 15);
    }

    /**
     * Resets both counters, so new rows start again at index 0 and child slot 0.
     */
    public void clearItems() {
        items.clear();
        tracksLayout.removeAllViews();
        itemCount = 0;
        viewIndex = 0;
    }

    /**
     * A set dismiss callback is notified only when no item click caused the close; show clears
     * itemClicked for each new display.
     */
    @Override
    public void onDismiss() {
        if (!itemClicked) {
            if (dismissCallback != null) {
                dismissCallback.onMenuDismissed();
            }
        }
    }
}
