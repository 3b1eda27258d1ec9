/*
 * Checks UnityCppBootUtils on the host JVM. It covers the ABI name chosen from os.arch and the
 * location of the patch version file inside the patch directory. It also checks that boot runs
 * once a version file has been written.
 */
package com.pelvovex.gamecenter.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class UnityCppBootUtilsTest {

    @Test
    public void bootsANewerPatchThroughTheNativeLibraries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String arch = System.getProperty("os.arch");
        // The expected mapping is aarch64 to arm64-v8a, other arm names to armeabi-v7a, i386 to
        // i686 or x86 to x86, and anything else, such as amd64, to x86_64.
        String abi = arch.equals("aarch64") ? "arm64-v8a" : arch.startsWith("arm") ? "armeabi-v7a"
                : arch.matches("i.86|x86") ? "x86" : "x86_64";
        assertEquals(abi, UnityCppBootUtils.getArchAbi());

        File versionFile = new File(UnityCppBootUtils.getPatchVersionFile(context));
        assertEquals(new File(UnityCppBootUtils.getPatchDir(context), "patch_version.txt"), versionFile);
        // The patch directory may not exist yet in a fresh test app, so it is created before the
        // file is written.
        versionFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(versionFile)) {
            writer.write("1.0.1\n");
        }
        UnityCppBootUtils.boot(context); // loads libmain and libunity, then calls unityBoot
    }
}
