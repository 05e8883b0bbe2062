/*
 * Checks that the colour saved through the settings screen is read when the next keyboard view is
 * built: "dark" gives a black background, and "light" leaves the colour the layout sets.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void darkChosenInSettingsMakesTheNextKeyboardBlackAndLightKeepsTheLayoutsColour() {
        assertEquals(0xffeeeeee, background(new AndroidHost()));
        AndroidHost.chooseColor("dark");
        assertEquals(0xff000000, background(new AndroidHost()));
        AndroidHost.chooseColor("light");
        assertEquals(0xffeeeeee, background(new AndroidHost()));
    }

    private static int background(AndroidHost host) {
        // Expects a ColorDrawable background in both cases, whether the layout set it or the
        // service did.
        return ((ColorDrawable) host.view.getBackground()).getColor();
    }
}
