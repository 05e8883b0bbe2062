package com.klinker.android.emoji_keyboard_trial_ios;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The keyboard's six pages and the emoji on each, read from the names of R.drawable's emoji_u… images. */
final class EmojiPages {
    /**
     * Page indices, also positions in TITLES and in the list pages() returns; pages() fills PEOPLE
     * to SYMBOLS, so SYMBOLS stays last.
     */
    static final int RECENT = 0, PEOPLE = 1, THINGS = 2, NATURE = 3, PLACES = 4, SYMBOLS = 5;
    static final int[] TITLES = {R.string.recent, R.string.people, R.string.things, R.string.nature, R.string.places, R.string.symbols};

    /** The code points of each category page, first to last inclusive; every other one is a symbol. */
    private static final int[][] RANGES = {
            {PEOPLE, 0x1f440, 0x1f450}, {PEOPLE, 0x1f466, 0x1f487}, {PEOPLE, 0x1f600, 0x1f64f},
            {NATURE, 0x1f300, 0x1f37f}, {NATURE, 0x1f400, 0x1f43f},
            {THINGS, 0x1f380, 0x1f3df}, {THINGS, 0x1f451, 0x1f465}, {THINGS, 0x1f488, 0x1f4ff},
            {PLACES, 0x1f3e0, 0x1f3ff}, {PLACES, 0x1f5fb, 0x1f5ff}, {PLACES, 0x1f680, 0x1f6ff}, {PLACES, 0xfe4e5, 0xfe4ee},
    };

    /** Each emoji's image by its code point, in code-point order. */
    static final Map<Integer, Integer> IMAGES = images();

    private EmojiPages() {
    }

    static int pageOf(int codePoint) {
        // The ranges do not overlap, so their order does not matter: 0x1f450 is People, 0x1f451
        // Things.
        for (int[] range : RANGES) {
            if (codePoint >= range[1] && codePoint <= range[2]) {
                return range[0];
            }
        }
        return SYMBOLS;
    }

    /** The six pages' code points: the given Recent list first, then each category in code-point order. */
    static List<List<Integer>> pages(List<Integer> recent) {
        List<List<Integer>> pages = new ArrayList<List<Integer>>();
        // The caller's list itself, not a copy.
        pages.add(recent);
        for (int page = PEOPLE; page <= SYMBOLS; page++) {
            pages.add(new ArrayList<Integer>());
        }
        // IMAGES is a TreeMap, so each category comes out in ascending code-point order.
        for (int codePoint : IMAGES.keySet()) {
            pages.get(pageOf(codePoint)).add(codePoint);
        }
        return pages;
    }

    /** The hex after "emoji_u" is the code point; a name that is no valid code point is left out. */
    private static Map<Integer, Integer> images() {
        Map<Integer, Integer> images = new TreeMap<Integer, Integer>();
        try {
            for (Field field : R.drawable.class.getFields()) {
                String name = field.getName();
                if (name.startsWith("emoji_u")) {
                    // Radix 16: emoji_u1f600 gives 0x1f600. A suffix with non-hex characters makes
                    // parseInt throw.
                    int codePoint = Integer.parseInt(name.substring("emoji_u".length()), 16);
                    // Values above 0x10FFFF are dropped, e.g. 0x1f2733 from emoji_u1f2733.
                    if (Character.isValidCodePoint(codePoint)) {
                        images.put(codePoint, field.getInt(null));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, as this runs while the class is initialised.
            throw new IllegalStateException(e);
        }
        return images;
    }
}
