/*
 * Checks Utility's external storage sizes: without WRITE_EXTERNAL_STORAGE both come back 0, and
 * with it they equal the StatFs figures for the storage path in whole megabytes. The expected
 * values are worked out from the same shadowed StatFs that Utility reads.
 */
package com.zalteza.zaprSdkBase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    @Test
    public void storageSizesInWholeMbOnlyWithThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        String path = Environment.getExternalStorageDirectory().getPath();
        // Registers 3000 total blocks, 2000 free and 1500 available for the path; the block size
        // is the shadow's own.
        ShadowStatFs.registerStats(path, 3000, 2000, 1500);
        assertEquals(0, Utility.getExternalStorageAvailableSizeInMb(app));
        assertEquals(0, Utility.getExternalStorageTotalSizeInMb(app));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatFs stat = new StatFs(path);
        long mb = 1024 * 1024;
        // Bytes are divided by 1024 * 1024 and the remainder dropped; for example 1500 blocks of
        // 4096 bytes are 6,144,000 bytes, which gives 5.
        int available = (int) (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / mb);
        int total = (int) (stat.getBlockCountLong() * stat.getBlockSizeLong() / mb);
        assertTrue(available > 0 && total > available);
        assertEquals(available, Utility.getExternalStorageAvailableSizeInMb(app));
        assertEquals(total, Utility.getExternalStorageTotalSizeInMb(app));
    }
}
