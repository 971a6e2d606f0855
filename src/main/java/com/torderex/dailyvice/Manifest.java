/*
 * Exposes the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.torderex.dailyvice;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.torderex.dailyvice.permission.C2D_MESSAGE";
    }
}
