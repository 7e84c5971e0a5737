package com.zalnovex.yhglobal.ui.widget.viewpagerindicator;

/**
 * Lets an indicator ask for a drawable resource for each page, with index from 0 to getCount() -
 * 1.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
     int getIconResId(int index);

    // From PagerAdapter
     int getCount();
}
