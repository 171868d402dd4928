/*
 * Shows the scores list inside the drawer base, reading the launching intent's "params" map for
 * the fragment factory and handing its whole extras bundle over as the fragment arguments. After
 * the base setup it sends the user to notification settings while any required field is unset, and
 * on each resume it registers with CrashManager.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.fragments.ScoresRecyclerViewFragment;

import java.io.Serializable;
import java.util.HashMap;

import net.hockeyapp.android.CrashManager;

public class ScoresActivity extends DrawerActivity implements ScoresRecyclerViewFragment.OnFragmentInteractionListener {
    private Bundle mArgs;
    private HashMap<String, String> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The whole extras bundle, including the "params" entry, becomes the fragment's
            // arguments through getFragmentArguments.
            mArgs = intent.getExtras();
            Serializable params = intent.getSerializableExtra("params");
            if (params instanceof HashMap) {
                mParams = (HashMap<String, String>) params;
            }
        }


        // Both fields must be set before this call, since the base onCreate immediately asks for
        // the content fragment and its arguments.
        super.onCreate(savedInstanceState);
        //first check notification settings. if not exists start notification activity.
        // now onwards force person to fill mandatory fields.
        if (NotificationManager.getInstance(this).isAnyRequiredFieldNotSet()) {
            Intent notificationScreenIntent = new Intent(this, NotificationSettingsActivity.class);
            Bundle args = new Bundle();
            args.putBoolean(Constants.SET_REQUIRED_FIELD, true);
            notificationScreenIntent.putExtras(args);
            // The settings screen opens on top of this one without finishing it, and this happens
            // again each time the activity is created while a required field is still missing.
            startActivity(notificationScreenIntent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so CrashManager.register is called each
        // time the screen comes back to the foreground.
        checkForCrashes();
    }

    private void checkForCrashes() {
        CrashManager.register(this);
    }


    @Override
    protected Fragment getContentFragment() {
        return ScoresRecyclerViewFragment.newInstance(mParams);
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.scores);
    }

    @Override
    protected String getSelfNavDrawerItem() {
        // Matched against drawer item text, so only an entry whose text is exactly this string is
        // shown as activated here.
        return "schedule_scores";
    }
}
