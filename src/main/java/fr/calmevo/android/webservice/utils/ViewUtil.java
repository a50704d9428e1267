/*
 * Converts dp to pixels by the screen density: at density 2, 8 dp gives 16 px.
 */
package fr.calmevo.android.webservice.utils;

import android.content.Context;

public class ViewUtil {
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
