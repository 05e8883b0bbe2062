/*
 * Runs the input method. Each time the system asks for an input view, it first checks the trial
 * and returns an upgrade screen once the trial is over. Otherwise it builds the emoji keyboard,
 * loads the Recent list from the default preferences and hands that list to the pager adapter.
 * Taps in the grids come back through type, which commits the emoji, moves it to the front of
 * Recent, saves the list and refreshes the Recent grid. The delete key removes one char, or both
 * chars of a surrogate pair.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

/** The emoji keyboard: an input method whose view is a tab strip, a delete key and a pager of emoji grids. */
public class EmojiKeyboardService extends InputMethodService {
    /**
     * Preference key for Recent, stored as one string of the emoji's code points in list order.
     */
    private static final String RECENT = "recent_emoji";

    private SharedPreferences prefs;
    /**
     * The same list object is the Recent grid's data, so it is cleared and refilled in place and
     * never replaced.
     */
    private final List<Integer> recent = new ArrayList<Integer>();
    private EmojiPagerAdapter pages;

    @Override
    @SuppressWarnings("deprecation")
    public View onCreateInputView() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (Trial.isOver(prefs)) {
            View expired = getLayoutInflater().inflate(R.layout.trial_expired, null);
            expired.findViewById(R.id.upgrade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(Trial.upgrade(EmojiKeyboardService.this));
                }
            });
            return expired;
        }

        View keyboard = getLayoutInflater().inflate(R.layout.keyboard_main, null);
        if ("dark".equals(prefs.getString("emoji_keyboard_color", "light"))) {
            keyboard.setBackgroundColor(getResources().getColor(R.color.black));
        }

        // The list outlives each input view; without clearing it, a second view would append the
        // saved emoji a second time.
        recent.clear();
        String typed = prefs.getString(RECENT, "");
        // Steps by code point rather than by char: 0x1f600 is stored as two chars, and
        // offsetByCodePoints skips both so the list gets one entry.
        for (int i = 0; i < typed.length(); i = typed.offsetByCodePoints(i, 1)) {
            recent.add(typed.codePointAt(i));
        }
        pages = new EmojiPagerAdapter(this, recent);
        ViewPager pager = (ViewPager) keyboard.findViewById(R.id.emojiKeyboard);
        pager.setAdapter(pages);
        // Opens on People rather than on Recent at index 0.
        pager.setCurrentItem(EmojiPages.PEOPLE);
        ((PagerSlidingTabStrip) keyboard.findViewById(R.id.tabs)).setViewPager(pager);

        keyboard.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBeforeCursor();
            }
        });
        return keyboard;
    }

    /** Types the emoji and puts it first on the Recent page. */
    void type(int codePoint) {
        getCurrentInputConnection().commitText(new String(Character.toChars(codePoint)), 1);
        // Removing by Integer value rather than by index drops any earlier copy, so each emoji
        // appears once: typing 0x1f600, 0x1f436, 0x1f600 leaves [0x1f600, 0x1f436].
        recent.remove(Integer.valueOf(codePoint));
        recent.add(0, codePoint);
        StringBuilder typed = new StringBuilder();
        for (int emoji : recent) {
            typed.appendCodePoint(emoji);
        }
        prefs.edit().putString(RECENT, typed.toString()).commit();
        pages.grid(EmojiPages.RECENT).notifyDataSetChanged();
    }

    /** Removes the character before the cursor: both halves of an emoji outside the BMP. */
    private void deleteBeforeCursor() {
        InputConnection connection = getCurrentInputConnection();
        // Two chars are enough to see whether the char before the cursor is the low half of a
        // pair.
        CharSequence before = connection.getTextBeforeCursor(2, 0);
        boolean pair = before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
        connection.deleteSurroundingText(pair ? 2 : 1, 0);
    }
}
