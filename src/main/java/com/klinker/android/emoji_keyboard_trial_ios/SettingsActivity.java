package com.klinker.android.emoji_keyboard_trial_ios;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen, from the launcher and the keyboard's entry in the system settings: the keyboard's colour. */
public class SettingsActivity extends PreferenceActivity {
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These preferences save to the default SharedPreferences, where the keyboard reads
        // emoji_keyboard_color.
        addPreferencesFromResource(R.xml.settings);
    }
}
