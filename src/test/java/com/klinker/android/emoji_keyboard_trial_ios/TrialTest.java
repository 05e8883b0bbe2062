/*
 * Sets the trial start in the default preferences, then checks which view the service builds.
 * After seven days it is the expired screen, whose button starts a store view intent for the
 * package name without "_trial". Before that it is the working keyboard. When no start was saved,
 * the first keyboard records the current time.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrialTest {
    @Test
    public void afterSevenDaysTheKeyboardIsTheTrialExpiredScreenWhoseButtonOpensTheFullVersion() {
        // Eight days is past Trial's seven-day length, so isOver is true.
        startTrialDaysAgo(8);
        AndroidHost host = new AndroidHost();
        // No pager in the view shows that the expired layout was returned instead of the keyboard.
        assertNull(host.view.findViewById(R.id.emojiKeyboard));
        host.view.findViewById(R.id.upgrade).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.klinker.android.emoji_keyboard_ios", intent.getDataString());
        // Masks the flags so other flags don't matter; NEW_TASK is required because the activity
        // is started from a service.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void withinSevenDaysTheKeyboardWorks() {
        startTrialDaysAgo(6);
        AndroidHost host = new AndroidHost();
        assertNull(host.view.findViewById(R.id.upgrade));
        host.tap("1f600");
        assertEquals("\uD83D\uDE00", host.editor.getText().toString());
    }

    @Test
    public void theFirstKeyboardStartsTheTrial() {
        long before = System.currentTimeMillis();
        assertNotNull(new AndroidHost().view.findViewById(R.id.emojiKeyboard));
        long start = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong(Trial.START, 0);
        // The recorded start must fall within a minute of the time read just before the keyboard
        // was built.
        assertEquals(before, start, TimeUnit.MINUTES.toMillis(1));
    }

    private static void startTrialDaysAgo(int days) {
        long start = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putLong(Trial.START, start).commit();
    }
}
