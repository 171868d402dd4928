/*
 * Hosts a web page fragment inside the drawer screen, configured by the intent extras "Title" and
 * "UseToolbarIconAsBack". onCreate copies the extras into fields before the base setup runs, and
 * the overridden getters hand them to the fragment and the toolbar. Both the back key and the
 * toolbar back action step back through the web view's history and close the activity only when no
 * earlier page is left. Each page load refreshes the toolbar icon, since that history may have
 * changed.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zaltavo.lsmobileappbase.ui.fragments.WebViewFragment;

public class WebViewActivity extends DrawerActivity implements WebViewFragment.WebViewListener {

    /**
     * Intent extras, passed unchanged as the fragment's arguments; null when the activity was
     * started without extras.
     */
    private Bundle mArgs;
    private WebViewFragment mWebViewFragment;
    private String mNavDrawerItemName;
    private boolean mUseToolbarIconAsBackButton;


    @Override
    protected Fragment getContentFragment() {
        mWebViewFragment = WebViewFragment.newInstance(mArgs);
        return mWebViewFragment;
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected String getToolbarTitle() {
        return mNavDrawerItemName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fields are filled before super.onCreate so they are already set when the base class's
        // setup runs; with no extras the title stays null and the flag stays false.
        mArgs = getIntent().getExtras();

        if (mArgs != null) {
            mNavDrawerItemName = mArgs.getString("Title");
            mUseToolbarIconAsBackButton = mArgs.getBoolean("UseToolbarIconAsBack", false);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected ToolBarIconFunction getToolbarIconFunction() {

        // Show the burger icon (opening the NavDrawer) as the Toolbar icon for the first page
        // that the user accesses, unless an arg is passed in that asks for the Toolbar icon
        // to be used as a back button.
        return (!mUseToolbarIconAsBackButton && !isPreviousWebViewPageAvailable()) ?
                ToolBarIconFunction.NAV_DRAWER : ToolBarIconFunction.BACK;
    }

    @Override
    protected String getSelfNavDrawerItem() {
        return (mNavDrawerItemName != null) ? mNavDrawerItemName : "";
    }

    @Override
    protected void handleBackButtonClick() {
        goToPreviousPageIfAvailableElseFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a back key press is taken over, and it always returns true, so the platform's own
        // back handling never runs; every other key or action falls through to the superclass.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        goToPreviousPageIfAvailableElseFinish();
                        return true;
                }

                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void goToPreviousPageIfAvailableElseFinish() {

        if (isPreviousWebViewPageAvailable()) {
            mWebViewFragment.getWebView().goBack();
        }
        else {
            finish();
        }
    }

    private boolean isPreviousWebViewPageAvailable() {
        // False until getContentFragment has created the fragment and while the fragment has no
        // web view, so callers may ask at any point in the lifecycle.
        return (mWebViewFragment != null &&
                mWebViewFragment.getWebView() != null &&
                mWebViewFragment.getWebView().canGoBack());
    }


    @Override
    public void onPageLoaded() {
        // A newly loaded page may change whether back navigation is available.
        refreshToolBarNavigationIcon();
    }
}
