// Replacement for the Fragmentation library: the fragment transactions shared by SupportActivity
// and SupportFragment, done with the support FragmentManager. Each fragment is added under its
// class name as tag, so it can be found again after a restore.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

final class FragmentationHelper {

    private FragmentationHelper() {
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment f = (Fragment) toFragment;
        fm.beginTransaction()
                .add(containerId, f, f.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Adds all fragments to the container in one transaction; only the one at showPosition stays visible. */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one fragment and hides the other; with no fragment to hide, hides every other one added to the same manager. */
    static void showHide(FragmentManager fm, ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hideFragment == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && f != show) {
                    ft.hide(f);
                }
            }
        } else {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        if (f == null) {
            for (Fragment each : fm.getFragments()) {
                if (fragmentClass.isInstance(each)) {
                    f = each;
                    break;
                }
            }
        }
        return (T) f;
    }
}
