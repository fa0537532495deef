// Stand-in for the Android Support Library's FragmentManager: wraps the framework's own.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
