/*
 * Holds the fully qualified name of the package's C2D_MESSAGE permission as a constant.
 */
package com.meltaria.mano.pipe;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.meltaria.mano.pipe.permission.C2D_MESSAGE";
    }
}
