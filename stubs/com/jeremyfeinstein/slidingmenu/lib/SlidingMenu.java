// Stand-in for the sliding menu library: a side menu on the right of the activity's content, shown and hidden by toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds, one over the other, the activity's content, a dimming layer, the menu's shadow strip and
 * the menu. The menu spans the width less the behind offset; the dimming layer closes the menu
 * when tapped. Opening by dragging is not supported: the touch mode is only kept.
 */
public class SlidingMenu extends FrameLayout {

    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final Activity activity;
    private final View dim;
    private final View shadow;
    private final FrameLayout menu;

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private int behindOffset;

    public SlidingMenu(Activity activity) {
        super(activity);
        this.activity = activity;

        dim = new View(activity);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        shadow = new View(activity);
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.LEFT));

        menu = new FrameLayout(activity);
        menu.setId(View.generateViewId());
        menu.setClickable(true);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setFadeDegree(0);
        showMenu(false);
    }

    /** The menu always opens on the right. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int dimenId) {
        shadowWidth = getResources().getDimensionPixelSize(dimenId);
        placeMenu();
    }

    public void setShadowDrawable(int drawableId) {
        shadow.setBackgroundResource(drawableId);
    }

    /** The width of content left uncovered at the left while the menu shows. */
    public void setBehindOffsetRes(int dimenId) {
        behindOffset = getResources().getDimensionPixelSize(dimenId);
        placeMenu();
    }

    /** How much the content darkens while the menu shows, from 0 to 1. */
    public void setFadeDegree(float degree) {
        dim.setBackgroundColor(Color.argb(Math.round(255 * degree), 0, 0, 0));
    }

    /**
     * Moves the activity's content view into this view and puts this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored. Given SLIDING_WINDOW, the library moves the window's whole
        // content, action bar included, but this stub always moves only the content view.
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentFrame.getChildAt(0);
        if (content != null) {
            contentFrame.removeView(content);
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        contentFrame.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout with the activity's inflater, which handles <fragment> tags. */
    public void setMenu(int layoutId) {
        menu.removeAllViews();
        activity.getLayoutInflater().inflate(layoutId, menu, true);
    }

    public void toggle() {
        // Switches at once, while the library slides the menu open and closed with an animation.
        showMenu(!isMenuShowing());
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == View.VISIBLE;
    }

    private void showMenu(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        dim.setVisibility(visibility);
        shadow.setVisibility(visibility);
        menu.setVisibility(visibility);
    }

    // Left margins keep the menu on the right whatever the layout direction.
    private void placeMenu() {
        LayoutParams menuParams = (LayoutParams) menu.getLayoutParams();
        menuParams.leftMargin = behindOffset;
        menu.setLayoutParams(menuParams);

        LayoutParams shadowParams = (LayoutParams) shadow.getLayoutParams();
        shadowParams.width = shadowWidth;
        shadowParams.leftMargin = Math.max(0, behindOffset - shadowWidth);
        shadow.setLayoutParams(shadowParams);
    }
}
