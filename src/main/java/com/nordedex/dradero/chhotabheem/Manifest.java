/*
 * Holds the C2D_MESSAGE permission string, prefixed with this build's application ID.
 */
package com.nordedex.dradero.chhotabheem;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nordedex.dradero.chhotabheem.permission.C2D_MESSAGE";
    }
}
