package com.gartetro.yxzj.adapter;

/**
 * Lets a pager ask for an icon resource for each page index.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Return the number of pages represented by the adapter.
     */
    public int getCount();

}
