/*
 * Shows the player search screen inside the drawer base, passing the launching intent's extras to
 * the fragment, both through newInstance and as its arguments.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.ui.fragments.PlayerSearchFragment;

public class PlayerSearchActivity extends DrawerActivity {
    private Bundle mArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // cache the parameters passed
        mArgs = getIntent().getExtras();
        // The extras are cached before this call because the base onCreate immediately calls
        // getContentFragment and getFragmentArguments, which both read mArgs.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Fragment getContentFragment() {
        return PlayerSearchFragment.newInstance(mArgs);
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected String getSelfNavDrawerItem() {
        return "PlayerSearch";
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.player_search_screen_title);
    }
}
