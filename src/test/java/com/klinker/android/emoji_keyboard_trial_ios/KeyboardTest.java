/*
 * Drives a whole keyboard through AndroidHost to check three things: typing and deleting, which
 * page each code point lands on and in what order, and the tab titles along with what a tap on a
 * tab does.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import static com.klinker.android.emoji_keyboard_trial_ios.EmojiPages.NATURE;
import static com.klinker.android.emoji_keyboard_trial_ios.EmojiPages.PEOPLE;
import static com.klinker.android.emoji_keyboard_trial_ios.EmojiPages.PLACES;
import static com.klinker.android.emoji_keyboard_trial_ios.EmojiPages.SYMBOLS;
import static com.klinker.android.emoji_keyboard_trial_ios.EmojiPages.THINGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    @Test
    public void typesEmojiFromTwoPagesAndDeletesAWholeEmoji() {
        AndroidHost host = new AndroidHost();
        // 0x1f600 is on People and 0x1f436 is on Nature, so tap has to switch pages between the
        // two; both code points are above the BMP, so the editor holds four chars and one delete
        // must remove two.
        host.tap("1f600");
        host.tap("1f436");
        assertEquals("\uD83D\uDE00\uD83D\uDC36", host.editor.getText().toString());
        host.tap("delete");
        assertEquals("\uD83D\uDE00", host.editor.getText().toString());
    }

    @Test
    public void pagesFollowTheCodePointTableInCodePointOrder() {
        // Each pair is a code point and its expected page, taken at both ends of every RANGES
        // entry and just outside them, so an off-by-one in either bound fails here.
        int[][] edges = {
                {0x1f2ff, SYMBOLS}, {0x1f300, NATURE}, {0x1f37f, NATURE}, {0x1f380, THINGS}, {0x1f3df, THINGS},
                {0x1f3e0, PLACES}, {0x1f3ff, PLACES}, {0x1f400, NATURE}, {0x1f43f, NATURE}, {0x1f440, PEOPLE},
                {0x1f450, PEOPLE}, {0x1f451, THINGS}, {0x1f465, THINGS}, {0x1f466, PEOPLE}, {0x1f487, PEOPLE},
                {0x1f488, THINGS}, {0x1f4ff, THINGS}, {0x1f500, SYMBOLS}, {0x1f5fa, SYMBOLS}, {0x1f5fb, PLACES},
                {0x1f5ff, PLACES}, {0x1f600, PEOPLE}, {0x1f64f, PEOPLE}, {0x1f650, SYMBOLS}, {0x1f680, PLACES},
                {0x1f6ff, PLACES}, {0x1f700, SYMBOLS}, {0xfe4e4, SYMBOLS}, {0xfe4e5, PLACES}, {0xfe4ee, PLACES},
                {0xfe4ef, SYMBOLS},
        };
        for (int[] edge : edges) {
            // The hex message names the edge that failed.
            assertEquals(Integer.toHexString(edge[0]), edge[1], EmojiPages.pageOf(edge[0]));
        }

        AndroidHost host = new AndroidHost();
        assertEquals(PEOPLE, host.pager().getCurrentItem());
        int total = 0;
        for (int page = PEOPLE; page <= SYMBOLS; page++) {
            List<Integer> shown = host.page(page);
            List<Integer> sorted = new ArrayList<Integer>(shown);
            Collections.sort(sorted);
            // Each page must already be sorted, since IMAGES is a TreeMap and pages() walks its
            // keys in order.
            assertEquals(sorted, shown);
            for (int codePoint : shown) {
                assertEquals(page, EmojiPages.pageOf(codePoint));
            }
            total += shown.size();
        }
        // 0x17633 lies in no range, so it falls through to Symbols.
        assertTrue(host.page(SYMBOLS).contains(0x17633));
        assertEquals("839 names, less emoji_u1f2733, which is no code point", 838, total);
    }

    @Test
    public void tabsTitleThePagesAndATapShowsItsPage() {
        AndroidHost host = new AndroidHost();
        List<String> titles = new ArrayList<String>();
        for (TextView tab : host.tabs()) {
            titles.add(tab.getText().toString());
        }
        // Titles come out upper case because textAllCaps defaults to true on the strip.
        assertEquals(List.of("RECENT", "PEOPLE", "THINGS", "NATURE", "PLACES", "SYMBOLS"), titles);
        // tap compares titles case-insensitively, so this mixed-case name finds the upper-case
        // tab.
        host.tap("Places");
        assertEquals(PLACES, host.pager().getCurrentItem());
    }
}
