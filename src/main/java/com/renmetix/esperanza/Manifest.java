/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.renmetix.esperanza;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renmetix.esperanza.permission.C2D_MESSAGE";
    }
}
