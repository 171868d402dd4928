/*
 * Shows the schedules table inside the drawer base, giving the fragment the params map that a
 * drawer click put into the "params" extra. After the base setup it checks the notification
 * settings and, while any required field is unset, starts the settings screen with the
 * SET_REQUIRED_FIELD flag on top of this one.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.fragments.SortableSchedulesTableFragment;

import java.io.Serializable;
import java.util.HashMap;

public class SchedulesActivity extends DrawerActivity implements SortableSchedulesTableFragment.OnFragmentInteractionListener {
    private HashMap<String, String> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable params = intent.getSerializableExtra("params");
            // A missing extra, or one that is not a HashMap, leaves mParams null, and null is then
            // passed to newInstance; the cast to the String map is unchecked.
            if (params instanceof HashMap) {
                mParams = (HashMap<String, String>) params;
            }
        }

        // Params are read before this call because the base onCreate builds the content fragment
        // straight away.
        super.onCreate(savedInstanceState);

        //first check notification settings. if not exists start notification activity.
        // now onwards force person to fill mandatory fields.
        if (NotificationManager.getInstance(this).isAnyRequiredFieldNotSet()) {
            Intent notificationScreenIntent = new Intent(this, NotificationSettingsActivity.class);
            Bundle args = new Bundle();
            args.putBoolean(Constants.SET_REQUIRED_FIELD, true);
            notificationScreenIntent.putExtras(args);
            // This activity is not finished, so leaving the settings screen returns here; the
            // check runs on every creation, including recreation after a configuration change.
            startActivity(notificationScreenIntent);
        }

    }

    @Override
    protected Fragment getContentFragment() {
        return SortableSchedulesTableFragment.newInstance(mParams);
    }

    @Override
    protected String getSelfNavDrawerItem() {
        return "schedule";
    }
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.schedules_screen_title);
    }
}
