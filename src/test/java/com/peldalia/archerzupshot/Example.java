/*
 * Prints values read through R and Manifest instead of asserting them, so a run shows what the
 * resources hold. These are a formatted string, the resource names of a layout's direct children,
 * one parsed styled attribute and the permission name.
 */
package com.peldalia.archerzupshot;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: loads the app in Robolectric and prints what it gets through R and Manifest. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("package: " + context.getPackageName());
        // The format takes a text argument and then a number; ResourcesTest expects these two to
        // give "Cafe, 1,200 were here".
        System.out.println("string: " + context.getString(R.string.com_facebook_placepicker_subtitle_format, "Cafe", 1200));

        // With no parent, inflate returns the layout's root view itself, and the cast requires
        // that root to be a ViewGroup.
        ViewGroup login = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.com_facebook_usersettingsfragment, null);
        for (int i = 0; i < login.getChildCount(); i++) {
            // getResourceName throws Resources.NotFoundException for a view with no id, so every
            // direct child of this layout must carry one.
            System.out.println("login screen view: " + context.getResources().getResourceName(login.getChildAt(i).getId()));
        }

        // The attribute set is built in code rather than from layout XML, and
        // obtainStyledAttributes resolves it against the styleable's attribute list.
        TypedArray picture = context.obtainStyledAttributes(
                Robolectric.buildAttributeSet().addAttribute(R.attr.preset_size, "normal").build(),
                R.styleable.com_facebook_profile_picture_view);
        System.out.println("preset_size=normal parses as " + picture.getInt(R.styleable.com_facebook_profile_picture_view_preset_size, 0));
        // After recycle the TypedArray goes back to a shared pool and must not be read again.
        picture.recycle();

        System.out.println("permission: " + context.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).name);
    }
}
