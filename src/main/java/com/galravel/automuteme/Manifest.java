/*
 * Holds one permission name string, scoped to this app's package.
 */
package com.galravel.automuteme;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.galravel.automuteme.permission.C2D_MESSAGE";
    }
}
