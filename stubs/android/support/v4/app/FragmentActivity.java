// Stand-in for the Android Support Library's FragmentActivity: a framework Activity whose support
// fragment manager wraps the framework's fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper is made on each call, unlike the library, which returns the same manager
        // each time.
        return new FragmentManager(getFragmentManager());
    }
}
