package com.calvaria.turk.sinemasi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name for cloud-to-device messages, scoped to this app package.
         */
        public static final String C2D_MESSAGE="com.calvaria.turk.sinemasi.permission.C2D_MESSAGE";
    }
}
