/*
 * Application class that installs MultiDex right after the parent attaches the base context, so
 * classes in secondary dex files can load.
 */
package com.dradero.chhotabheem;

import android.content.Context;
import android.support.multidex.MultiDex;

import in.co.cc.nsdk.NordedexUnityApplication;

public class MultidexNordedexApplication extends NordedexUnityApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // enable multidex
        MultiDex.install(base);
    }

}
