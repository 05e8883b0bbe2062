package com.klinker.android.emoji_keyboard_trial_ios;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

/** The 7 day trial, counted from the first time the keyboard's view is made, and the way to the full version. */
final class Trial {
    static final String START = "trial_start";
    private static final long LENGTH = TimeUnit.DAYS.toMillis(7);

    private Trial() {
    }

    static boolean isOver(SharedPreferences prefs) {
        long now = System.currentTimeMillis();
        // Only the first call stores a start, so later calls never restart the trial.
        if (!prefs.contains(START)) {
            prefs.edit().putLong(START, now).commit();
        }
        // Over once 7 days have passed, exactly 7 included: started 8 days ago is over, 6 days ago
        // is not.
        return now - prefs.getLong(START, now) >= LENGTH;
    }

    /** The store page of the full version, whose package is this one's without "_trial". */
    static Intent upgrade(Context context) {
        // com.klinker.android.emoji_keyboard_trial_ios becomes
        // com.klinker.android.emoji_keyboard_ios.
        String full = context.getPackageName().replace("_trial", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + full));
        // Started from a service, not an activity, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
