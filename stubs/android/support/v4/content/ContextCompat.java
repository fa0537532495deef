// Stand-in for the Android Support Library's ContextCompat: the permission check, handed to the
// framework's own.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
