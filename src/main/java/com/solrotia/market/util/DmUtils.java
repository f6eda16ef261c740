/*
 * Converts a size in density-independent units to pixels, using the application's display density.
 */
package com.solrotia.market.util;

import android.util.DisplayMetrics;

import com.solrotia.market.base.YingmeiApplication;

public class DmUtils {
    public static int setDmSize(int size){
        DisplayMetrics dm = YingmeiApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        float density = dm.density;
        // The cast truncates: at density 1.5, 10 gives 15 and 11 gives 16, because 16.5 is cut
        // down.
        return (int)(size * density);
    }
}
