/*
 * Supplies the page count and one indicator view per position for PagerIndicator.
 */
package cn.briroza.kfc.widget;

import android.view.View;

public interface PagerIndicatorAdapter {
    int getCount();

    View getIndicatorView(int position);
}
