package com.klinker.android.emoji_keyboard_trial_ios;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start example, not one of the tests: on a new install, optionally picks the keyboard colour in the settings
 * screen, opens the keyboard on an editor and taps each key named, printing the editor's text after each.
 * mvn -q test -Dtest=TryKeyboard -Dkeys="1f600 1f436 delete" [-Dcolor=light|dark]
 */
@RunWith(RobolectricTestRunner.class)
public class TryKeyboard {
    @Test
    public void run() {
        // Saved before the keyboard is made, as the keyboard reads the colour only when its view
        // is made.
        String color = System.getProperty("color");
        if (color != null) {
            AndroidHost.chooseColor(color);
        }
        AndroidHost host = new AndroidHost();
        System.out.printf("keyboard background: #%08x%n", ((ColorDrawable) host.view.getBackground()).getColor());
        printPages(host);
        // An empty property splits into one empty key, skipped below.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (!key.isEmpty()) {
                host.tap(key);
                System.out.println(key + " -> editor: " + codePoints(host.editor.getText().toString()));
            }
        }
        // Printed again to show how Recent changed.
        printPages(host);
    }

    private static void printPages(AndroidHost host) {
        StringBuilder pages = new StringBuilder("pages:");
        List<TextView> tabs = host.tabs();
        for (int page = 0; page < tabs.size(); page++) {
            pages.append(' ').append(tabs.get(page).getText()).append(" (").append(host.page(page).size()).append(')');
        }
        System.out.println(pages);
        StringBuilder recent = new StringBuilder();
        for (int codePoint : host.page(EmojiPages.RECENT)) {
            recent.appendCodePoint(codePoint);
        }
        System.out.println("recent page: " + codePoints(recent.toString()));
    }

    /** The text, then its code points in hex, for consoles that cannot show emoji. */
    private static String codePoints(String text) {
        StringBuilder hex = new StringBuilder();
        // Steps by code point, so an emoji outside the BMP prints as one value, e.g. 1f600, not
        // its two halves.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            hex.append(hex.length() == 0 ? "" : " ").append(Integer.toHexString(text.codePointAt(i)));
        }
        return "\"" + text + "\" [" + hex + "]";
    }
}
