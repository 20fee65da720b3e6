/*
 * Sizes and centres the single child at index 0. onMeasure takes that child's measured size, or
 * the pixel size from getAdSize when there is no visible child. onLayout then places the child in
 * the middle of the bounds the parent assigns.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adcommon.AdListener;
import adcommon.AdSize;

import app.component.Logger;

public final class BannerAdView extends ViewGroup {

    protected BannerAdView() {
        super(null);
    }

    public AdListener getAdListener() {
        throw null;
    }

    public AdSize getAdSize() {
        throw null;
    }

    public String getAdUnitId() {
        throw null;
    }

    public void setAdListener(AdListener adListener) {
        throw null;
    }

    public void setAdSize(AdSize adSize) {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the child at index 0 is measured and laid out; any further children are never
        // positioned here.
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        if (childAt.getVisibility() != GONE) {
            // Child coordinates are relative to this view, so only the width and height of the
            // bounds matter: with 400 px of width and a 320 px child, childLeft is (400 - 320) / 2
            // = 40.
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Centre the child within this view's bounds.
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != GONE) {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            AdSize adSize;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                Logger.e("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                int widthInPixels = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
                width = widthInPixels;
            } else {
                width = 0;
                height = 0;
            }
        }
        // The raw size is first raised to the suggested minimum, then resolveSize applies the
        // parent's spec: an exact spec wins outright and an at-most spec caps it, so a 320 px
        // width under an at-most 300 px spec becomes 300.
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }
}
