// Stand-in for the view pager transformers library, whose served build only fits the old support
// ViewPager: the zoom-out slide page transformer for the androidx ViewPager.
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float margin = (1 - scale) / 2;
        page.setTranslationX(position < 0 ? page.getWidth() * margin : -page.getWidth() * margin);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
