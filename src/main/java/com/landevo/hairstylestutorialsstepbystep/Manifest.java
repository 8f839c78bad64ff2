/*
 * Holds this app's C2D_MESSAGE permission name as a constant.
 */
package com.landevo.hairstylestutorialsstepbystep;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.landevo.hairstylestutorialsstepbystep.permission.C2D_MESSAGE";
    }
}
