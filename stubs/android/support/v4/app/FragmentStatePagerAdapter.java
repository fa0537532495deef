// Stand-in for the Android Support Library's FragmentStatePagerAdapter: a framework PagerAdapter
// (com.android.internal.widget) that adds and removes the page fragments with the framework's
// fragment transactions, and hands the live ones back after the activity is recreated.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager.manager;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        Fragment fragment = getItem(position);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    /**
     * The library's adapter saves a removed page's instance state and restores it later; this stub
     * keeps none, so a page that comes back is built fresh.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        transaction().remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                fragmentManager.putFragment(state, "f" + i, fragment);
            }
        }
        return state;
    }

    /**
     * Every key is parsed as "f" plus a position; the library skips keys that do not start with
     * "f".
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Bundle bundle = (Bundle) state;
        // Pages asked for before the saved ones came back are not added.
        transaction = null;
        fragments.clear();
        for (String key : bundle.keySet()) {
            int position = Integer.parseInt(key.substring(1));
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, (Fragment) fragmentManager.getFragment(bundle, key));
        }
    }
}
