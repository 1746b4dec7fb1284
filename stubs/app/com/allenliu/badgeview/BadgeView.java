// Stand-in for the BadgeView library (not served by any registry): a TextView that shows a count on a
// coloured round or square background, with only the members the app calls.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackground(background);
    }

    public void setBadgeBackground(int color) {
        background.setColor(color);
    }

    /** 1 draws a circle, anything else a rectangle. */
    public void setShape(int shape) {
        background.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
    }

    public void setSpace(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }
}
