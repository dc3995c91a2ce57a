/*
 * Stand-in for the TastyToast library, which no package registry serves: it shows the message as a
 * plain Toast. The app's callers never call show(), so makeText shows the toast itself.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int ERROR = 3;
    public static final int WARNING = 4;

    /**
     * Ignores type, unlike TastyToast, which styles each toast by its type.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
