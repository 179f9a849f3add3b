/*
 * Inflates every generated view binding class with a themed inflater, collecting each failure so
 * one run reports all broken layouts at once.
 */
package com.galvivex.xiaomei.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** Every binding class inflates its layout and finds each view it binds, with the types it casts. */
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Wraps the application in its manifest theme so theme attributes used in layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        // Finds the directory of compiled binding classes from ActivityMainBinding's class file;
        // this works only when classes are on disk, not in a jar.
        File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("com.galvivex.xiaomei.databinding." + name.replace(".class", ""));
            try {
                // Reflection wraps any exception thrown by inflate, so its cause is the actual
                // inflation or cast error.
                binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        // The message lists every failure, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
