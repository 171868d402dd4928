/*
 * Shows the notification settings screen inside the drawer base, building its fragment from the
 * extras of the launching intent. getContentFragment caches those extras in mArgs, and because the
 * base class calls it before getFragmentArguments, the same bundle reaches both newInstance and
 * setArguments.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.ui.fragments.NotificationSettingsFragment;

public class NotificationSettingsActivity extends DrawerActivity {
    private Bundle mArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getContentFragment() {
        // Assigned here rather than in onCreate, because the base onCreate calls this method
        // before control returns to the code after super.onCreate.
        mArgs = getIntent().getExtras();
        return NotificationSettingsFragment.newInstance(mArgs);
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSelfNavDrawerItem() {
        // This label is compared with each drawer item's text to mark the entry and to turn a
        // repeat click into a plain close.
        return "notifications";
    }

    @Override
    protected String getToolbarTitle() {
       return getString(R.string.settings);
    }
}
