/*
 * Walks, by reflection, every nested class of R except styleable, and checks that each id resolves
 * in the app's resources to the type and entry named by its class and field.
 */
package com.klinker.android.emoji_keyboard_trial_ios;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyIdOfRNamesItsResourceInTheBuiltApp() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getClasses()) {
            // styleable's fields are attribute arrays and indexes, not resource ids, so they are
            // skipped.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                assertEquals(name, resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
                checked++;
            }
        }
        // With a fixed count, adding or removing any resource fails this test until the number is
        // updated.
        assertEquals(893, checked);
    }
}
