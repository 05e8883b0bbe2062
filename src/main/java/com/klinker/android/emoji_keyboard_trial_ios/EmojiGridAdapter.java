/*
 * Backs one page's GridView with a list of code points: each cell is a square ImageView showing
 * the image EmojiPages.IMAGES maps that code point to, and a click hands the code point to the
 * service's type method. The list is held as given, so when the service reorders its Recent list
 * and calls notifyDataSetChanged, the Recent grid shows the new order.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/** One page of the keyboard: a grid of emoji images; a tap types the emoji. */
class EmojiGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final EmojiKeyboardService keyboard;
    private final List<Integer> codePoints;
    /**
     * Side of each square cell in pixels, as computed by the pager adapter.
     */
    private final int size;

    EmojiGridAdapter(EmojiKeyboardService keyboard, List<Integer> codePoints, int size) {
        this.keyboard = keyboard;
        this.codePoints = codePoints;
        this.size = size;
    }

    @Override
    public int getCount() {
        return codePoints.size();
    }

    @Override
    public Integer getItem(int position) {
        return codePoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a cell this adapter made earlier, so only a new one needs its
        // size and background; the image is set on every call because a reused cell may still show
        // another emoji.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(parent.getContext());
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setBackgroundResource(R.drawable.btn_background);
        }
        image.setImageResource(EmojiPages.IMAGES.get(getItem(position)));
        return image;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        keyboard.type(getItem(position));
    }
}
