/*
 * Checks that Recent lists each typed emoji once, latest first, and that the saved list reaches a
 * second keyboard built later in the same test.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {
    @Test
    public void recentPageShowsTheEmojiTypedLastFirstEachOnceAlsoInANewKeyboard() {
        AndroidHost host = new AndroidHost();
        host.tap("1f600");
        host.tap("1f436");
        host.tap("1f600");
        assertEquals(List.of(0x1f600, 0x1f436), host.page(EmojiPages.RECENT));
        // Two child views show that the Recent grid itself was refreshed, not only its list.
        assertEquals(2, host.grid(EmojiPages.RECENT).getChildCount());

        AndroidHost next = new AndroidHost();
        assertEquals(List.of(0x1f600, 0x1f436), next.page(EmojiPages.RECENT));
        // Position 1 is 0x1f436; tapping it types that emoji and moves it to the front.
        next.tapEmoji(EmojiPages.RECENT, 1);
        assertEquals("\uD83D\uDC36", next.editor.getText().toString());
        assertEquals(List.of(0x1f436, 0x1f600), next.page(EmojiPages.RECENT));
    }
}
