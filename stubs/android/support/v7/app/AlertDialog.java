// Stand-in for the Android Support Library's AlertDialog: its Builder is the framework's own.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
