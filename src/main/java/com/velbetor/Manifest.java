/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.velbetor;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.velbetor.permission.C2D_MESSAGE";
    }
}
