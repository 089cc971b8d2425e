package com.evvabex.noty.utils;

import android.content.Context;

public class UnitsConverterUtil {

    /**
     * Converts density-independent pixels to pixels by the display density, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
