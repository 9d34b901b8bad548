/*
 * Holds this package's own permission name as a compile-time string constant.
 */
package com.peldalia.archerzupshot;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE="com.peldalia.archerzupshot.permission.C2D_MESSAGE";
    }
}
