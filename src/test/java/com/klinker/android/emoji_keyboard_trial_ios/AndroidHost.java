package com.klinker.android.emoji_keyboard_trial_ios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Does Android's part for the keyboard under Robolectric, and no more: creates the service, binds an editor to it,
 * shows its input view in a window (an activity's, as Robolectric gives the input method's none), and taps keys through the views' own click listeners.
 */
final class AndroidHost {
    final EditText editor = new EditText(RuntimeEnvironment.getApplication());
    final EmojiKeyboardService service = Robolectric.setupService(EmojiKeyboardService.class);
    final View view;

    AndroidHost() {
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        view = service.onCreateInputView();
        // Putting the view in a window gives it layout passes; without them the tabs have no
        // positions and the pager adds no pages.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        layout();
    }

    /** Picks an entry of the colour list on the opened settings screen, as a user's choice is saved. */
    @SuppressWarnings("deprecation")
    static void chooseColor(String value) {
        // A real settings screen, so the choice is saved as a user's would be; only a keyboard
        // made afterwards reads it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListPreference) settings.findPreference("emoji_keyboard_color")).setValue(value);
    }

    /** Lets the window's main looper run what is due, its layout passes among them. */
    void layout() {
        // Pager scrolls and the strip's one-shot layout listener run only when the looper does.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    ViewPager pager() {
        return (ViewPager) view.findViewById(R.id.emojiKeyboard);
    }

    List<TextView> tabs() {
        // The strip's only child is its tab container.
        ViewGroup strip = (ViewGroup) ((ViewGroup) view.findViewById(R.id.tabs)).getChildAt(0);
        List<TextView> tabs = new ArrayList<TextView>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add((TextView) strip.getChildAt(i));
        }
        return tabs;
    }

    /** The code points on a page, as its grid shows them. */
    List<Integer> page(int page) {
        EmojiGridAdapter grid = ((EmojiPagerAdapter) pager().getAdapter()).grid(page);
        List<Integer> codePoints = new ArrayList<Integer>();
        for (int i = 0; i < grid.getCount(); i++) {
            codePoints.add(grid.getItem(i));
        }
        return codePoints;
    }

    /** A key by name: "delete", a tab's title, or a code point in hex, tapped on the page that shows it. */
    void tap(String key) {
        if (key.equals("delete")) {
            view.findViewById(R.id.delete).performClick();
            return;
        }
        for (TextView tab : tabs()) {
            // Case is ignored, as tabs show titles in capitals: "Places" matches "PLACES".
            if (tab.getText().toString().equalsIgnoreCase(key)) {
                tab.performClick();
                layout();
                return;
            }
        }
        // Not a tab, so a hex code point; anything else makes parseInt throw.
        int codePoint = Integer.parseInt(key, 16);
        // Recent is skipped; each code point is on exactly one category page.
        for (int page = EmojiPages.PEOPLE; page <= EmojiPages.SYMBOLS; page++) {
            int position = page(page).indexOf(codePoint);
            if (position >= 0) {
                tapEmoji(page, position);
                return;
            }
        }
        throw new IllegalArgumentException("no key " + key);
    }

    /** Opens the page by its tab and taps the emoji at the position in its grid. */
    void tapEmoji(int page, int position) {
        GridView grid = grid(page);
        // performItemClick reaches the grid's OnItemClickListener, which is the page's adapter.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Opens the page by its tab and gives the grid that shows it. */
    GridView grid(int page) {
        // The pager keeps only pages near the current one, so the tab is tapped and the layout run
        // first.
        tabs().get(page).performClick();
        layout();
        for (int i = 0; i < pager().getChildCount(); i++) {
            GridView grid = (GridView) pager().getChildAt(i);
            // Matched by adapter, as the pager's children are not in page order.
            if (grid.getAdapter() == ((EmojiPagerAdapter) pager().getAdapter()).grid(page)) {
                return grid;
            }
        }
        throw new IllegalStateException("page " + page + " is not shown");
    }
}
