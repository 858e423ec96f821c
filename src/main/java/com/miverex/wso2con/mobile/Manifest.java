/*
 * Holds two permission name strings, each prefixed with the app package, as constants in a nested
 * class.
 */
package com.miverex.wso2con.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.miverex.wso2con.mobile.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.miverex.wso2con.mobile.permission.MAPS_RECEIVE";
    }
}
