/*
 * Gives the ViewPager one GridView per page. Each grid is backed by an EmojiGridAdapter that the
 * constructor builds once from EmojiPages.pages, with the Recent list first. The adapters outlive
 * the views: instantiateItem makes a new GridView on the same adapter whenever the pager needs
 * that page. grid(page) lets the service refresh the Recent adapter directly.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/** The keyboard's six pages for its ViewPager, titled by R's strings, each a grid of emoji. */
class EmojiPagerAdapter extends PagerAdapter {
    private final EmojiKeyboardService keyboard;
    private final EmojiGridAdapter[] grids;
    private final int size;

    EmojiPagerAdapter(EmojiKeyboardService keyboard, List<Integer> recent) {
        this.keyboard = keyboard;
        // Cells are 48 dp; at density 2.0 that is 96 pixels, and a fractional result is truncated.
        size = (int) (48 * keyboard.getResources().getDisplayMetrics().density);
        List<List<Integer>> pages = EmojiPages.pages(recent);
        // One grid adapter per page list, so the page count follows EmojiPages.pages.
        grids = new EmojiGridAdapter[pages.size()];
        for (int page = 0; page < grids.length; page++) {
            grids[page] = new EmojiGridAdapter(keyboard, pages.get(page), size);
        }
    }

    EmojiGridAdapter grid(int page) {
        return grids[page];
    }

    @Override
    public int getCount() {
        return grids.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return keyboard.getString(EmojiPages.TITLES[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(container.getContext());
        // AUTO_FIT with a column width of size fits as many size-wide columns as the page width
        // allows.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setAdapter(grids[position]);
        grid.setOnItemClickListener(grids[position]);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the grid's adapter stays in grids for the next
        // time the page is shown.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
