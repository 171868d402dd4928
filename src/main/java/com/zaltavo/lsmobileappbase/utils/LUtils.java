package com.zaltavo.lsmobileappbase.utils;

import android.app.Activity;

/**
 * Colours the status bar of an activity; the target of the "statusBarColor" animation.
 */
public class LUtils {

    private Activity mActivity;

    public LUtils(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarColor(int color) {
        mActivity.getWindow().setStatusBarColor(color);
    }
}
