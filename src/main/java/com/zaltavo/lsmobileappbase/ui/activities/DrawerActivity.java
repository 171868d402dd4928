/*
 * Provides a base screen that hosts a fragment chosen by a subclass inside a drawer layout, with a
 * toolbar and a navigation drawer built from the configured navigation groups. onCreate inflates
 * the layout, which installs the toolbar as the action bar through the setContentView override,
 * then places the fragment from getContentFragment with the bundle from getFragmentArguments and
 * loads the API configuration and navigation groups. onPostCreate then builds the drawer and wires
 * the toolbar, so it relies on the fields that onCreate has set. Clicking a drawer entry either
 * opens a web page screen or starts one of three native screens by name, passing the entry's
 * params map along. An action-bar auto-hide path animates the status bar colour and any registered
 * header views together.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.ui.widgets.NavDrawerItemView;
import com.zaltavo.lsmobileappbase.utils.LUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses must supply getToolbarTitle and must override getContentFragment to return a non-null
 * fragment, because setupContentFragment calls setArguments on it without a null check.
 */
public abstract class DrawerActivity extends AppCompatActivity {
    private FrameLayout mFragmentHolder;
    protected CoordinatorLayout mCoordinatorLayout;
    private Fragment mContentFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    private DrawerLayout mDrawerLayout;
    private Toolbar mActionBarToolbar;
    protected FloatingActionButton mFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The overridden setContentView also looks up the toolbar and installs it as the support
        // action bar, which is why getSupportActionBar on the next line can return a bar to
        // configure.
        setContentView(R.layout.activity_drawer);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
        }

        mFragmentHolder = (FrameLayout)this.findViewById(R.id.content_fragment_holder);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mFab = (FloatingActionButton) findViewById(R.id.fab);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        // This runs inside onCreate, so subclasses that read intent data for their fragment must
        // do so before calling super.onCreate.
        setupContentFragment();

        // Both of these fields are read later by setupNavDrawer in onPostCreate, so they have to
        // be assigned here first.
        mApiConfiguration = ApiConfiguration.getInstance();

        mNavigationGroups = NavigationDrawerConfig.getInstance().getNavigationGroups();

        // The title is read once here; a subclass whose title changes later has to set the text
        // itself.
        mToolbarTitle.setText(getToolbarTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupContentFragment() {
        mContentFragment = getContentFragment();
        // The bundle of getFragmentArguments replaces any arguments the fragment already holds,
        // including those set by newInstance.
        mContentFragment.setArguments(this.getFragmentArguments());
        mFragmentManager = this.getSupportFragmentManager();
        // The fragment goes into the content holder by replace, so anything already there is
        // removed; commit schedules the change rather than running it at once.
        mFragmentTransaction  = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.content_fragment_holder, mContentFragment);
        mFragmentTransaction.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The drawer is built after onCreate has finished, so the logo URL and navigation groups
        // are already loaded.
        setupNavDrawer();
        setupToolbar();

        updateSwipeRefreshProgressBarTop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the holder's child views and dropping the fragment reference happens before the
        // framework teardown in super.onDestroy.
        mFragmentHolder.removeAllViews();
        mContentFragment = null;
        super.onDestroy();
    }

    /**
     * Chooses what the toolbar's navigation button does and which icon it shows: NAV_DRAWER opens
     * the drawer and BACK calls handleBackButtonClick.
     */
    public enum ToolBarIconFunction {
        NAV_DRAWER,
        BACK
    }

    /**
     * Subclasses override this to return BACK; it is read when the icon is set and again on every
     * click, so calling refreshToolBarNavigationIcon after a change keeps the icon and the
     * behaviour in step.
     */
    protected ToolBarIconFunction getToolbarIconFunction() {
        return ToolBarIconFunction.NAV_DRAWER;
    }

    private TextView mToolbarTitle;

    private ApiConfiguration mApiConfiguration;

    /**
     * Returns the label of this screen's drawer entry; it is matched with equals against each
     * item's getText to mark the entry as activated and to make a click on it only close the
     * drawer.
     */
    protected String getSelfNavDrawerItem() {
        return "";
    }

    protected abstract String getToolbarTitle();

    /**
     * Method to create content framgment in this parent activity. This will designate in this activity
     * which fragment will be loaded in the content area of this activity.
     * @return The content fragment.
     */
    protected Fragment getContentFragment() {
        return null;
    }

    /**
     * Method to get any arguments from the intent that should be passed on to the content
     * fragment for this activity.
     * @return The bundle with any arguments for the content fragment.
     */
    protected Bundle getFragmentArguments() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looking up the toolbar here means every layout set through this method gets its toolbar
        // installed as the action bar.
        getActionBarToolbar();
    }

    private boolean mActionBarAutoHideEnabled = false;
    private int mActionBarAutoHideSensivity = 0;
    private int mActionBarAutoHideMinY = 0;
    private int mActionBarAutoHideSignal = 0;
    private boolean mActionBarShown = true;

    private ArrayList<NavigationGroup> mNavigationGroups;

    // sync requested manually?
    private boolean mManualSyncRequest = false;
    private Object mSyncObserverHandle;
    private Runnable mDeferredOnDrawerClosedRunnable;
    /**
     * Delay in milliseconds; no shown code reads it.
     */
    private static final int NAVDRAWER_LAUNCH_DELAY = 250;

    // fade in and fade out durations for the main content when switching between
    // different Activities of the app through the Nav Drawer
    private static final int MAIN_CONTENT_FADEOUT_DURATION = 150;
    private static final int MAIN_CONTENT_FADEIN_DURATION = 250;

    /**
     * Duration in milliseconds of the slide and fade applied to registered header views when the
     * action bar is shown or hidden.
     */
    private static final int HEADER_HIDE_ANIM_DURATION = 300;

    // list of navdrawer items that were actually added to the navdrawer, in order
    private ArrayList<Integer> mNavDrawerItems = new ArrayList<Integer>();
    private ViewGroup mDrawerItemsListContainer;
    private View[] mNavDrawerItemViews = null;
    private ArrayList<View> mHideableHeaderViews = new ArrayList<View>();
    /**
     * Pixel offset added to the swipe-refresh spinner position while the action bar is shown; it
     * is zero unless assigned elsewhere.
     */
    private int mProgressBarTopWhenActionBarShown;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Sets up the navigation drawer as appropriate.
     */
    private void setupNavDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A layout without a drawer gets no listener, shadow or items, and the methods below that
        // check mDrawerLayout for null then do nothing.
        if (mDrawerLayout == null) {
            return;
        }

        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primary_dark));

        ScrollView navDrawer = (ScrollView) mDrawerLayout.findViewById(R.id.navdrawer);
        if (navDrawer != null) {

            ImageView profileCoverView = (ImageView) findViewById(R.id.profile_cover_image);
            // Picasso fetches the configured logo URL asynchronously and sets it on the cover
            // image when it arrives.
            Picasso.with(this)
                    .load(mApiConfiguration.getLogoURL())
                    .into(profileCoverView);
        }

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                onNavDrawerStateChanged(false, false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                onNavDrawerStateChanged(true, false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // The drawer counts as animating whenever the new state is dragging or settling,
                // that is, anything other than idle.
                onNavDrawerStateChanged(isNavDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                onNavDrawerSlide(slideOffset);
            }
        });

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        populateNavDrawer();
    }

    private void setupToolbar() {
        if (mActionBarToolbar != null) {
            // setPadding takes raw pixels, so this is 8 px on each side whatever the screen
            // density.
            mActionBarToolbar.setPadding(8, 8, 8, 8);
            refreshToolBarNavigationIcon();

            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (getToolbarIconFunction()) {
                        case NAV_DRAWER:
                            mDrawerLayout.openDrawer(GravityCompat.START);
                            break;
                        case BACK:
                            handleBackButtonClick();
                            break;
                        // Any value other than the two cases falls back to opening the drawer;
                        // both drawer cases need a drawer layout in the activity.
                        default:
                            mDrawerLayout.openDrawer(GravityCompat.START);
                            break;
                    }

                }
            });
        }
    }

    /**
     * Requires the toolbar to exist, since it is used without a null check; setupToolbar only
     * calls it after checking.
     */
    protected void refreshToolBarNavigationIcon() {
        if (getToolbarIconFunction().equals(ToolBarIconFunction.BACK)) {
            mActionBarToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        } else {
            mActionBarToolbar.setNavigationIcon(R.drawable.ic_ab_drawer);
        }
    }

    /**
     * Defaults to finishing this activity, which returns to whatever started it; subclasses can
     * override it to navigate differently.
     */
    protected void handleBackButtonClick() {
        finish();
    }

    protected Toolbar getActionBarToolbar() {
        // The lookup and the setSupportActionBar call run only until a toolbar has been found, so
        // later calls just return the cached view.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    private int mNormalStatusBarColor;
    private int mThemedStatusBarColor;
    /**
     * ArgbEvaluator blends each colour channel separately; plain integer interpolation of two
     * packed colours would pass through unrelated colours on the way.
     */
    private static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
    private ObjectAnimator mStatusBarColorAnimator;
    private LUtils mLUtils;

    /**
     * Only an opening drawer matters here: while auto-hide is on and the drawer opens, the action
     * bar is forced back into view.
     */
    protected void onNavDrawerStateChanged(boolean open, boolean animating) {
        if (mActionBarAutoHideEnabled && open) {
            autoShowOrHideActionBar(true);
        }
    }

    protected void autoShowOrHideActionBar(boolean show) {
        // Asking for the state already in place does nothing, so the colour and header animations
        // do not restart again and again.
        if (show == mActionBarShown) {
            return;
        }

        mActionBarShown = show;
        onActionBarAutoShowOrHide(show);
    }

    protected void onActionBarAutoShowOrHide(boolean shown) {
        // A running colour animation is cancelled first so that two animators never write the
        // status bar colour at the same time.
        if (mStatusBarColorAnimator != null) {
            mStatusBarColorAnimator.cancel();
        }
        // When a drawer layout exists its statusBarBackgroundColor property is animated, otherwise
        // the statusBarColor property on mLUtils; ObjectAnimator calls the matching setter by name
        // every frame. Showing goes from black to the normal colour over
        // MAIN_CONTENT_FADEIN_DURATION, 250 ms, and hiding goes the other way.
        mStatusBarColorAnimator = ObjectAnimator.ofInt(
                mDrawerLayout != null ? mDrawerLayout : mLUtils,
                mDrawerLayout != null ? "statusBarBackgroundColor" : "statusBarColor",
                shown ? Color.BLACK : mNormalStatusBarColor,
                shown ? mNormalStatusBarColor : Color.BLACK)
                .setDuration(MAIN_CONTENT_FADEIN_DURATION);
        if (mDrawerLayout != null) {
            mStatusBarColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The drawer layout paints its status bar background while drawing, so it has
                    // to be invalidated on each frame for the new colour to show up.
                    ViewCompat.postInvalidateOnAnimation(mDrawerLayout);
                }
            });
        }
        mStatusBarColorAnimator.setEvaluator(ARGB_EVALUATOR);
        mStatusBarColorAnimator.start();

        // The refresh spinner offset depends on mActionBarShown, which has just been changed.
        updateSwipeRefreshProgressBarTop();

        // Each registered view is animated at once. Showing moves it back to translationY 0 and
        // full opacity; hiding moves it up by its own bottom edge, for example -56 for a view
        // whose bottom is at 56 px, so it ends just above the top of its parent while it fades
        // out. withLayer draws it on a hardware layer during the animation.
        for (View view : mHideableHeaderViews) {
            if (shown) {
                ViewCompat.animate(view)
                        .translationY(0)
                        .alpha(1)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .withLayer();
            } else {
                ViewCompat.animate(view)
                        .translationY(-view.getBottom())
                        .alpha(0)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .withLayer();
            }
        }
    }

    /**
     * Empty hook that the drawer listener calls with the slide offset, from 0 when closed to 1
     * when fully open.
     */
    protected void onNavDrawerSlide(float offset) {
    }

    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Activates the view at each index whose stored id equals itemId and deactivates the rest;
     * indexes beyond the size of mNavDrawerItems are skipped.
     */
    private void setSelectedNavDrawerItem(int itemId) {
        if (mNavDrawerItemViews != null) {
            for (int i = 0; i < mNavDrawerItemViews.length; i++) {
                if (i < mNavDrawerItems.size()) {
                    int thisItemId = mNavDrawerItems.get(i);
                    mNavDrawerItemViews[i].setActivated(itemId == thisItemId);
                }
            }
        }
    }

    private void populateNavDrawer() {
        mDrawerItemsListContainer = (ViewGroup) findViewById(R.id.navdrawer_items_list);
        if (mDrawerItemsListContainer == null) {
            return;
        }

        // Sized by the count of items plus separators, for example groups of 3 and 2 items give 3
        // + 2 + 1 = 6 slots.
        mNavDrawerItemViews = new View[getNumberOfItemsInDrawerIncludingSeparators()];

        // Clearing first means calling this again rebuilds the list rather than adding a second
        // copy.
        mDrawerItemsListContainer.removeAllViews();
        for (int j = 0; j < mNavigationGroups.size(); j++) {
            NavigationGroup group = mNavigationGroups.get(j);
            if (group != null && group.getNavigationItems() != null) {
                for (NavigationItem item : group.getNavigationItems()) {
                    View itemView = makeNavDrawerItem(item, mDrawerItemsListContainer);
                    mDrawerItemsListContainer.addView(itemView);
                }
            }
            // A separator goes after every group except the last one, so two groups give group 0's
            // items, a separator, then group 1's items; a null group or one with no item list
            // still gets its separator.
            if (j < mNavigationGroups.size() - 1) {
                View separator = getLayoutInflater()
                        .inflate(R.layout.navdrawer_separator, mDrawerItemsListContainer, false);
                mDrawerItemsListContainer.addView(separator);
            }
        }
    }

    private View makeNavDrawerItem(final NavigationItem item, ViewGroup container) {
        NavDrawerItemView itemView = (NavDrawerItemView) getLayoutInflater()
                .inflate(R.layout.navdrawer_item, container, false);

        itemView.setContent(item.getIconURL(), item.getText());

        // set activated state
        if (getSelfNavDrawerItem() != null) {
            itemView.setActivated(getSelfNavDrawerItem().equals(item.getText()));
        }

        // set click listener
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavDrawerItemClicked(item);
            }
        });

        return itemView;
    }

    private void onNavDrawerItemClicked(NavigationItem item) {
        String itemName = item.getText();
        // An item with no text is ignored, and the drawer stays open.
        if (itemName == null) {
            return;
        }

        // Picking the current screen's own entry only closes the drawer, so the screen is not
        // started again on top of itself.
        if (itemName.equals(getSelfNavDrawerItem())) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        goToNavDrawerItem(item);

        // close navigation drawer
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    private void goToNavDrawerItem(NavigationItem item) {
        // The literal is compared first, so a null view value matches neither branch and nothing
        // happens.
        if ("web".equals(item.getView())) {
            openWebView(item);
        } else if ("native".equals(item.getView())) {
            HashMap<String, String> params = null;
            Intent intent = null;
            // Native items need a non-null name, because a switch on a null String throws
            // NullPointerException; names other than these three do nothing. Each case puts the
            // item's params map into the "params" extra, which the target activity reads back with
            // getSerializableExtra, and this activity stays open underneath.
            switch (item.getName()) {
                case "schedule_scores":
                    params = item.getParams();
                    intent = new Intent(this, ScoresActivity.class);
                    intent.putExtra("params", params);
                    startActivity(intent);
                    break;
                case "schedule":
                    params = item.getParams();
                    intent = new Intent(this, SchedulesActivity.class);
                    intent.putExtra("params", params);
                    startActivity(intent);
                    break;
                case "notifications":
                    params = item.getParams();
                    intent = new Intent(this, NotificationSettingsActivity.class);
                    intent.putExtra("params", params);
                    startActivity(intent);
                    break;
            }
        }
    }

    private void openWebView(NavigationItem item) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle args = new Bundle();
        args.putString("Url", item.getUrl());
        args.putString("Title", item.getText());
        intent.putExtras(args);
        startActivity(intent);
        // Unlike the native entries, a web entry finishes this activity, so going back from the
        // web page does not return to this screen.
        finish();
    }

    private int getNumberOfItemsInDrawerIncludingSeparators() {
        int numberOfItems = 0;
        // A null or empty group list gives 0, which avoids counting a separator of -1 for zero
        // groups.
        if (mNavigationGroups != null && mNavigationGroups.size() > 0)
        {
            for (NavigationGroup group : mNavigationGroups) {
                if (group != null && group.getNavigationItems() != null) {
                    numberOfItems += group.getNavigationItems().size();
                }
            }

            // include separators
            numberOfItems += mNavigationGroups.size() - 1;
        }

        return numberOfItems;
    }

    private void createBackStack(Intent upIntent) {
        // From Jelly Bean on, the parent chain of upIntent is rebuilt as a new task stack and
        // started together; on older versions only upIntent is started and this activity is
        // finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder builder = TaskStackBuilder.create(this);
            builder.addNextIntentWithParentStack(upIntent);
            builder.startActivities();
        } else {
            startActivity(upIntent);
            finish();
        }
    }

    private void updateSwipeRefreshProgressBarTop() {
        if (mSwipeRefreshLayout == null) {
            return;
        }

        int progressBarStartMargin = getResources().getDimensionPixelSize(
                R.dimen.swipe_refresh_progress_bar_start_margin);
        int progressBarEndMargin = getResources().getDimensionPixelSize(
                R.dimen.swipe_refresh_progress_bar_end_margin);
        // With a shown bar at offset 56 and margins of 10 and 70, the spinner moves between 66 and
        // 126 px; with the bar hidden it moves between 10 and 70.
        int actionBarSize = mActionBarShown
                ? mProgressBarTopWhenActionBarShown
                : 0;

        mSwipeRefreshLayout.setProgressViewOffset(false,
                actionBarSize + progressBarStartMargin,
                actionBarSize + progressBarEndMargin);
    }

    protected void registerHideableHeaderView(View hideableHeaderView) {
        // Registering the same view twice has no effect, so each view is animated once per show or
        // hide.
        if (!mHideableHeaderViews.contains(hideableHeaderView)) {
            mHideableHeaderViews.add(hideableHeaderView);
        }
    }

    protected void deregisterHideableHeaderView(View hideableHeaderView) {
        if (mHideableHeaderViews.contains(hideableHeaderView)) {
            mHideableHeaderViews.remove(hideableHeaderView);
        }
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    public FloatingActionButton getFab() {
        return mFab;
    }
}
