// Replacement for the Fragmentation library's SupportActivity: an AppCompatActivity that loads its
// root fragment through the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentationHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }
}
