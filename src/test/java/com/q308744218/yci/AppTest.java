/*
 * Checks under Robolectric that the application loaded from its manifest has the expected package
 * name, label, icon and theme, and that the package defines the app's own cross-user permission.
 */
package com.q308744218.yci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appLoadsFromItsManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.q308744218.yci", app.getPackageName());
        // The label comes through the package manager, so this ties the manifest's label to the
        // app_name string resource.
        assertEquals(app.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        // GET_PERMISSIONS is needed for pkg.permissions to be filled; the loop below reads it
        // without a null check.
        PackageInfo pkg = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> declared = new ArrayList<>();
        for (PermissionInfo p : pkg.permissions) {
            declared.add(p.name);
        }
        // Manifest is the app's own generated class in this package, and pkg.permissions holds
        // permissions the package defines, not ones it requests.
        assertTrue(declared.contains(Manifest.permission.INTERACT_ACROSS_USERS_FULL));
    }
}
