package com.nordedex.dradero.chhotabheem;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nordedex.dradero.chhotabheem";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "armProd";
    public static final int VERSION_CODE = 3034;
    public static final String VERSION_NAME = "";
    // Fields from product flavor: armProd
    public static final String FLAVOR_abi = "arm";
    public static final String FLAVOR_ver = "prod";
}
