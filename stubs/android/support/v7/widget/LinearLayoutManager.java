// Stand-in for the Android Support Library's LinearLayoutManager: the framework's own copy in
// com.android.internal.widget.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
