// Plain stand-in for AndEngine (an engine not served by any registry): keeps what it is given, renders nothing.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

    public static void e(Throwable throwable) {
        Log.e("AndEngine", "", throwable);
    }
}
