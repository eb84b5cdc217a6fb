/*
 * Builds the app package with aapt, dumps its resource table, and checks that every field of each
 * R class appears there with matching id, package, type and name.
 */
package com.cyreto.robot.transform.extreme.gtracing;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest
{

    @Test
    public void everyIdResolvesInThePackage() throws Exception
    {
        // The build must exit with 0 before its output file is dumped.
        assertTrue(new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.apk").inheritIO().start().waitFor() == 0);
        String dump = new String(new ProcessBuilder("aapt", "dump", "resources", "target/app.apk").start().getInputStream().readAllBytes());
        for (Class<?> type : R.class.getClasses()) {
            // Styleable fields are skipped.
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                // Style fields use underscores where the dump shows dots, so Theme_App is matched
                // as Theme.App.
                String name = type == R.style.class ? f.getName().replace('_', '.') : f.getName();
                // For example, 0x7f010000 in class string named app_name gives "0x7f010000
                // <package>:string/app_name:".
                String line = String.format("0x%08x %s:%s/%s:", f.getInt(null), R.class.getPackageName(), type.getSimpleName(), name);
                assertTrue(line, dump.contains(line));
            }
        }
    }
}
