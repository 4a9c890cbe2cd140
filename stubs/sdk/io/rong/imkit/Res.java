package io.rong.imkit;

import android.content.Context;

/**
 * Stand-in for the RongCloud IM kit's resource lookup: finds the host app's resources by name.
 */
public class Res {
    private final Context context;

    private Res(Context context) {
        this.context = context;
    }

    public static Res getInstance(Context context) {
        return new Res(context);
    }

    /** The id of the app's string resource of that name, 0 when there is none. */
    public int string(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
