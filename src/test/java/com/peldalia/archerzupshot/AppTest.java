/*
 * Checks under Robolectric that the loaded application agrees with the generated R and Manifest
 * classes. The package name must match R's package, and the app must use the icon and banner
 * drawables from R. It must also define, request and hold the custom permission from Manifest.
 */
package com.peldalia.archerzupshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsAsThePackageOfRWithItsIconAndBanner() {
        // The ids in R resolve against this app's own resources only when R's package equals the
        // application's package.
        assertEquals(R.class.getPackage().getName(), app.getPackageName());
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.drawable.icon, info.icon);
        assertEquals(R.drawable.banner, info.banner);
    }

    @Test
    public void definesRequestsAndHoldsC2dMessage() throws Exception {
        PackageManager pm = app.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the permission is not defined, and
        // the test fails through its throws clause.
        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(app.getPackageName(), permission.packageName);
        // Signature protection means only apps signed with the same certificate can be granted
        // this permission.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        // The GET_PERMISSIONS flag is needed for requestedPermissions to be filled; without it the
        // array is null and Arrays.asList would throw.
        PackageInfo pkg = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(pkg.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
        // Defining and requesting the permission does not prove it was granted, so the package
        // manager is asked for this package directly.
        assertEquals(PackageManager.PERMISSION_GRANTED,
                pm.checkPermission(Manifest.permission.C2D_MESSAGE, app.getPackageName()));
    }
}
