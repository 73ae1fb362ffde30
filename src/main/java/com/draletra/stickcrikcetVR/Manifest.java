/*
 * Holds a C2D_MESSAGE permission string identical to the chhotabheem package's constant.
 */
package com.draletra.stickcrikcetVR;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nordedex.dradero.chhotabheem.permission.C2D_MESSAGE";
    }
}
