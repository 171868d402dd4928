/*
 * Builds a notification settings screen from the option list held by the notification manager,
 * turning each option into a row by its type: "select" options become team or tournament spinners,
 * "search" options open a player search screen, and "boolean" options become switches. Each change
 * the user makes is sent straight to the notifications repository. The fragment is the
 * repository's listener from onCreate to onDestroy and shows a green or red snackbar when an
 * update succeeds or fails. The chosen team id is kept in a shared field and sent with player and
 * switch updates. Switch changes are sent only while every required team or tournament option has
 * a value; otherwise the missing rows turn red and an error snackbar is shown.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.PlayerSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the repository listener so that the outcome of each server update can be shown to the
 * user; this same instance is registered in onCreate and unregistered in onDestroy.
 */
public class NotificationSettingsFragment extends Fragment implements NotificationsRepository.NotificationsRepositoryListener {

    /**
     * Extra keys that onActivityResult reads from the player search result Intent.
     */
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String PLAYER_ID = "playerId";
    public static final String PLAYER_NAME = "playerName";

    /**
     * Request code for the player search; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int SEARCH_PLAYER = 1001;

    private LinearLayout mNotificationsTrackerContainer;
    private LinearLayout mNotificationsToggleOptionsContainer;
    private View mLayout;
    /**
     * These initializers run when the fragment object is constructed, so the manager, repository
     * and lists are fetched once per fragment instance.
     */
    private NotificationManager mNotificationManager = NotificationManager.getInstance(getContext());
    private ArrayList<Team> mTeams = mNotificationManager.getTeams();
    private ArrayList<Tournament> mTournaments = mNotificationManager.getTournaments();
    private NotificationsRepository mNotificationsRepository = NotificationsRepository.getInstance(getContext());
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Drives all three kinds of rows; setupNotificationTrackers and setupNotificationOptions each
     * walk this list and pick options by type.
     */
    private ArrayList<NotificationOption> mNotificationOptions = mNotificationManager.getNotificationOptions();

    private View mTournamentsSelectView;
    private View mTeamsSelectView;
    /**
     * Set only when the option list holds an option keyed "teams" (or "tournaments" for the next
     * field); otherwise it stays null and the required-field check skips it.
     */
    private NotificationOption mTeamNotificationOption;
    private NotificationOption mTournamentNotificationOption;
    /**
     * Team id sent with player and switch updates; null until a team is known from the stored
     * value or a selection, and reset to null when the prompt is chosen.
     */
    private String mSelectedTeamId;

    private String mSelectedTournamentId;
    /**
     * Spinner position last sent to the server, used to skip repeat callbacks; -1 means no value
     * was stored, and 0 is the prompt row.
     */
    private int mCurrentTeamsSpinnerPosition;
    private int mCurrentTournamentsSpinnerPosition;
    /**
     * Label of the search row that was tapped last; onActivityResult writes the returned player
     * name into it.
     */
    private TextView mNotificationSearchResultLabel;

    /**
     * Attaches the given arguments before the fragment is added, which is when Android expects
     * them.
     */
    public static NotificationSettingsFragment newInstance(Bundle arguments) {
        NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
        notificationSettingsFragment.setArguments(arguments);
        return notificationSettingsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        mLayout = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        // Must run before the check below, because that check reads the team and tournament
        // options and highlights the select rows that setup stores in fields.
        setupViews();
        getArguments();
        // Runs while the screen is being built, so required fields that are still empty are marked
        // red, and the error snackbar is shown, as soon as the screen opens.
        checkRequiredFieldsAndHighlightIfNotEntered();
        return mLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the listener lives as long as the fragment object rather than its view, the
        // callbacks check isAdded before they touch the activity.
        mNotificationsRepository.registerListener(this);
    }

    @Override
    public void onDestroy() {
        mNotificationsRepository.unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search or any other request code changes nothing.
        if (requestCode == SEARCH_PLAYER) {
            if (resultCode == Activity.RESULT_OK) {

                String playerName = data.getStringExtra(PLAYER_NAME);
                String notificationId = data.getStringExtra(NOTIFICATION_ID);
                String playerId = data.getStringExtra(PLAYER_ID);

                // mNotificationSearchResultLabel is set by the row's click handler just before the
                // search starts, so the name lands on the row that was tapped. A fragment recreated
                // while the search was open never saw the tap, so it finds the row by its option id
                // (none while the options are not loaded yet).
                View notificationSearchView = mNotificationsTrackerContainer.findViewWithTag(notificationId);
                if (mNotificationSearchResultLabel == null && notificationSearchView != null) {
                    mNotificationSearchResultLabel = (TextView) notificationSearchView.findViewById(R.id.searchResultLabel);
                }
                if (mNotificationSearchResultLabel != null) {
                    mNotificationSearchResultLabel.setText(playerName);
                }
                // The current team id is sent with the player and is null if no team has been chosen
                // or the team was cleared.
                mNotificationsRepository.updatePlayerSearchSubscriptionOnServer(notificationId, playerId, mSelectedTeamId);
                // Stores the name under the option id so that
                // createSearchOptionAndAddToTrackerContainer can show it again when the screen is
                // rebuilt.
                mNotificationManager.persistSelectedPlayerName(notificationId, playerName);

            }
        }
    }

    // This will setup the dynamic views for Notifications Settings
    private void setupViews() {
        // Tracker rows come first and toggle rows second; each goes into its own container.
        setupNotificationTrackers();
        setupNotificationOptions();
    }

    // This will create views to add Teams, Tournaments and Players etal
    private void setupNotificationTrackers() {
        mNotificationsTrackerContainer = (LinearLayout) mLayout.findViewById(R.id.notificationsTrackerContainer);

        // An option whose type is none of "select", "search" or "boolean" gets no row at all.
        for (NotificationOption notificationOption : mNotificationOptions) {

            if ("select".equals(notificationOption.getType()))
                createSelectOptionAndAddToTrackerContainer(notificationOption);

            if ("search".equals(notificationOption.getType()))
                createSearchOptionAndAddToTrackerContainer(notificationOption);
        }
    }

    //This will render toggle views for boolean type NotificationOption's
    private void setupNotificationOptions() {
        mNotificationsToggleOptionsContainer = (LinearLayout) mLayout.findViewById(R.id.notificationToggleOptionsContainer);

        for (NotificationOption notificationOption : mNotificationOptions) {
            if ("boolean".equals(notificationOption.getType())) {
                createToggleViewAndAddToOptionsContainer(notificationOption);
            }
        }
    }

    // Creates a Select Option Group for Select Teams, Select Tournaments etal
    private void createSelectOptionAndAddToTrackerContainer(NotificationOption notificationOption) {
        // The container is passed only for layout params; the row is attached by addView at the
        // end.
        View notificationSelectView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_notification_select,
                        mNotificationsTrackerContainer, false);

        TextView notificationSelectLabel = (TextView) notificationSelectView.findViewById(R.id.selectLabel);
        notificationSelectLabel.setText(notificationOption.getText());

        Spinner selectSpinner = (Spinner) notificationSelectView.findViewById(R.id.selectSpinner);
        TextView selectSingleValue = (TextView) notificationSelectView.findViewById(R.id.selectSingleValue);

        // The row view and option are kept in fields so that the required-field check can later
        // colour this row's label.
        if (notificationOption.getKey().equals("teams")) {
            setupTeamsSpinner(selectSpinner, selectSingleValue, notificationOption);
            mTeamsSelectView = notificationSelectView;
            mTeamNotificationOption = notificationOption;
        } else if (notificationOption.getKey().equals("tournaments")) {
            setupTournamentSpinner(selectSpinner, selectSingleValue, notificationOption);
            mTournamentsSelectView = notificationSelectView;
            mTournamentNotificationOption = notificationOption;
        }

        mNotificationsTrackerContainer.addView(notificationSelectView);
    }

    // Sets up the teamNames spinner with the names of the teams
    private void setupTeamsSpinner(Spinner teamsSpinner, TextView selectSingleValue, final NotificationOption notificationOption) {

        // The adapter list holds the prompt at index 0 and then the teams, so spinner position p
        // maps to mTeams.get(p - 1); with a null or empty list the spinner gets only the listener.
        if (mTeams != null && mTeams.size() > 0) {
            List<String> teamNames = new ArrayList<>();

            teamNames.add(getResources().getString(R.string.select_team));

            for (Team team : mTeams) {
                teamNames.add(team.getName());
            }

            if (teamNames.size() == 1) {
                teamsSpinner.setVisibility(View.GONE);
                selectSingleValue.setVisibility(View.VISIBLE);
                selectSingleValue.setText(teamNames.get(0));
                mSelectedTeamId = mTeams.get(0).getId();
            } else {
                ArrayAdapter<String> teamNamesAdapter = new ArrayAdapter(getContext(), R.layout.select_spinner_row, teamNames);
                teamsSpinner.setAdapter(teamNamesAdapter);

                // While setting up fetch the current team for the selected notificationOption and pre-select the spinner
                String teamId = notificationOption.getValue();
                // The stored value is a team id. Example: teams [A, B] with B's id stored, so the
                // loop matches at i = 1 and selects position 2, which shows B.
                if (teamId != null && !teamId.isEmpty()) {
                    mSelectedTeamId = teamId;

                    // The loop does not break, so if ids repeat, the last match sets the position.
                    for (int i = 0; i < mTeams.size(); i++) {
                        Team team = mTeams.get(i);
                        if (teamId.equals(team.getId())) {
                            // +1 to offset Select team prompt.
                            mCurrentTeamsSpinnerPosition = i + 1;
                            teamsSpinner.setSelection(mCurrentTeamsSpinnerPosition);
                        }
                    }

                } else {
                    // Using -1 instead of the prompt's 0 means a first callback at position 0
                    // counts as a change and sends the clear value.
                    mCurrentTeamsSpinnerPosition = -1;
                }
            }
        }

        // Triggers only when the data changes while user selection. (select_team -> select_team) won't trigger!
        teamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is sent only when it differs from the last recorded position, for
                // example 2 (a team) or -1 (nothing stored).
                if (position == 0 && position != mCurrentTeamsSpinnerPosition) {
                    // This case occurs whem
                    // a) support team value currently set and select team prompt selected.
                    mNotificationsRepository.updateTeamSubscriptionOnServer(notificationOption.getId(), "-1");
                    mCurrentTeamsSpinnerPosition = position;
                    mTeamNotificationOption.setValue("");
                    // The cleared team is no longer sent with later changes.
                    mSelectedTeamId = null;
                } else if (position > 0) {

                    // Since we added Select team prompt to the list we cant use position to get the team
                    // since there is offset of 1.
                    mSelectedTeamId = mTeams.get(position - 1).getId();
                    if (position != mCurrentTeamsSpinnerPosition) { //Avoid calling when Team1 Team1

                        // Some scenarios where Support Team changes.
                        // a) select team prompt -> Team1
                        // c) Team1 -> Team2
                        removeHighlightedErrors(mTeamsSelectView);

                        // Phone back the selected Team to the backend immediately
                        mNotificationsRepository.updateTeamSubscriptionOnServer(notificationOption.getId(), mSelectedTeamId);
                        mCurrentTeamsSpinnerPosition = position;
                        // Keeping the id in the option value lets the next required-field check
                        // pass for teams.
                        mTeamNotificationOption.setValue(mSelectedTeamId);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }

        });

    }

    // Sets up the tournamentNames spinner with the names of the tournaments
    private void setupTournamentSpinner(Spinner tournamentSpinner, TextView selectSingleValue,
                                        final NotificationOption notificationOption) {

        // Uses the same prompt offset and change detection as the team spinner, with tournament
        // fields in place of team fields.
        if (mTournaments != null && mTournaments.size() > 0) {
            List<String> tournamentNames = new ArrayList<>();

            tournamentNames.add(getResources().getString(R.string.select));

            for (Tournament tournament : mTournaments) {
                tournamentNames.add(tournament.getName());
            }

            if (tournamentNames.size() == 1) {
                tournamentSpinner.setVisibility(View.GONE);
                selectSingleValue.setVisibility(View.VISIBLE);
                selectSingleValue.setText(tournamentNames.get(0));
                mSelectedTournamentId = mTournaments.get(0).getId();
            } else {
                ArrayAdapter<String> tournamentNamesAdapter = new ArrayAdapter(getContext(), R.layout.select_spinner_row, tournamentNames);
                tournamentSpinner.setAdapter(tournamentNamesAdapter);

                // While setting up fetch the current tournament for the selected notificationOption and pre-select the spinner
                String tournamentId = notificationOption.getValue();

                if (tournamentId != null && !tournamentId.isEmpty()) {
                    mSelectedTournamentId = tournamentId;
                    // Example: tournaments [X, Y, Z] with Z's id stored, so the match is at i = 2
                    // and the spinner selects position 3.
                    for (int i = 0; i < mTournaments.size(); i++) {
                        Tournament tournament = mTournaments.get(i);
                        if (tournamentId.equals(tournament.getId())) {
                            // +1 to offset Select prompt.
                            mCurrentTournamentsSpinnerPosition = i + 1;
                            tournamentSpinner.setSelection(mCurrentTournamentsSpinnerPosition);
                        }
                    }

                } else {
                    // As with teams, -1 makes a first callback at position 0 count as a change.
                    mCurrentTournamentsSpinnerPosition = -1;
                }
            }

        }

        tournamentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0 && position != mCurrentTournamentsSpinnerPosition) {
                    // This case occurs whem
                    // a) Tournament twas set up to a value and user selects Select prompt.
                    mNotificationsRepository.updateTournamentSubscriptionOnServer(notificationOption.getId(), "-1");
                    mCurrentTournamentsSpinnerPosition = position;
                    mTournamentNotificationOption.setValue("");
                } else if (position > 0) {

                    // Since we added Select tournament prompt to the list we cant use position to get the tournaemnt
                    // since there is offset of 1.
                    mSelectedTournamentId = mTournaments.get(position - 1).getId();
                    if (position != mCurrentTournamentsSpinnerPosition) { //Avoid calling when Tournament1 Tournament1

                        removeHighlightedErrors(mTournamentsSelectView);

                        // Push the selected tournament to the backend immediately
                        mNotificationsRepository.updateTournamentSubscriptionOnServer(notificationOption.getId(), mSelectedTournamentId);
                        mCurrentTournamentsSpinnerPosition = position;
                        mTournamentNotificationOption.setValue(mSelectedTournamentId);

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }

        });
    }

    /**
     * Builds a search row that shows the option text and any saved player name; for player keys, a
     * tap starts the player search.
     */
    private void createSearchOptionAndAddToTrackerContainer(final NotificationOption notificationOption) {
        final View notificationSearchView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_notification_search,
                        mNotificationsTrackerContainer, false);

        TextView notificationSearchLabel = (TextView) notificationSearchView.findViewById(R.id.searchLabel);
        notificationSearchLabel.setText(notificationOption.getText());

        TextView notificationSearchResultLabel = (TextView) notificationSearchView.findViewById(R.id.searchResultLabel);
        // Tagged with the option id so onActivityResult can find this row again with
        // findViewWithTag when the label field is unset.
        notificationSearchView.setTag(notificationOption.getId());

        // Only "player1" and "player2" rows get a click handler and a saved name; rows with any
        // other search key show just their label.
        if (notificationOption.getKey().equals("player1") ||
                notificationOption.getKey().equals("player2")) {

            // If the notificationOption has a value and a player name is saved for it, we render the name.
            String selectedPlayerId = notificationOption.getValue();

            if (selectedPlayerId != null && !selectedPlayerId.isEmpty()) {
                // A saved name is shown only when the option also has a value, so a name kept for
                // a cleared option stays hidden.
                String selectedPlayerName = mNotificationManager.getSelectedPlayerName(notificationOption.getId());
                if (selectedPlayerName != null && !selectedPlayerName.isEmpty()) {
                    notificationSearchResultLabel.setText(selectedPlayerName);
                }
            }

            notificationSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the search starts so that the result lands on this row rather
                    // than on another player row.
                    mNotificationSearchResultLabel = (TextView) notificationSearchView.findViewById(R.id.searchResultLabel);
                    startPlayerSearchActivity(notificationOption.getKey(), notificationOption.getId());
                }

            });
        }

        mNotificationsTrackerContainer.addView(notificationSearchView);
    }

    /**
     * Sends the option key and id as the extras "Key" and "Id"; onActivityResult reads the option
     * id back under NOTIFICATION_ID.
     */
    private void startPlayerSearchActivity(String notificationKey, String notificationId) {
        Intent intent = new Intent(getContext(), PlayerSearchActivity.class);
        intent.putExtra("Key", notificationKey);
        intent.putExtra("Id", notificationId);
        // Called on the fragment, so the result comes back to this fragment's onActivityResult
        // with SEARCH_PLAYER.
        startActivityForResult(intent, SEARCH_PLAYER);
    }

    // This method will create toggle switch views with the corresponding ID -> Value or ID -> false
    private void createToggleViewAndAddToOptionsContainer(final NotificationOption notificationOption) {
        final View notificationOptionView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_notification_toggle,
                        mNotificationsToggleOptionsContainer, false);

        TextView notificationName = (TextView) notificationOptionView.findViewById(R.id.notificationName);
        notificationName.setText(notificationOption.getText());

        TextView notificationDescription = (TextView) notificationOptionView.findViewById(R.id.notificationDescription);
        notificationDescription.setText(notificationOption.getDescription());

        // Only "1" turns the switch on; "0", null or any other value leaves it off.
        boolean notificationPreference = false;
        String notificationPreferenceValue = notificationOption.getValue();
        if ("1".equals(notificationPreferenceValue)) {
            notificationPreference = true;
        } else if ("0".equals(notificationPreferenceValue)) {
            notificationPreference = false;
        }

        Switch notificationSwitch = (Switch) notificationOptionView.findViewById(R.id.notificationSwitch);
        // The checked state is set before the listener is attached, so this initial state sends
        // nothing to the server.
        notificationSwitch.setChecked(notificationPreference);
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // When a required field is empty, the switch keeps its new position on screen but
                // nothing is sent.
                if (checkRequiredFieldsAndHighlightIfNotEntered()) {
                    // Sends the whole option with the new state and the current team id, which is
                    // null if no team is chosen.
                    mNotificationsRepository.updateNotificationSubscriptionOnServer(notificationOption,
                            isChecked, mSelectedTeamId);
                }

            }
        });

        mNotificationsToggleOptionsContainer.addView(notificationOptionView);

    }


    /**
     * Returns false if any required team or tournament option has an empty value, marking each
     * such row red. Example: team required and empty, tournament not required, so only the team
     * label is highlighted and the result is false. Absent or optional options count as set.
     */
    private boolean checkRequiredFieldsAndHighlightIfNotEntered() {

        boolean allRequiredFieldsSet = true;

        if (mTeamNotificationOption != null && mTeamNotificationOption.isRequired()) {
            if (TextUtils.isEmpty(mTeamNotificationOption.getValue())) {
                highlightErrorsOnView(mTeamsSelectView);
                allRequiredFieldsSet = false;
            }
        }

        if (mTournamentNotificationOption != null && mTournamentNotificationOption.isRequired()) {
            if (TextUtils.isEmpty(mTournamentNotificationOption.getValue())) {
                highlightErrorsOnView(mTournamentsSelectView);
                allRequiredFieldsSet = false;
            }
        }

        // One snackbar covers both missing fields.
        if (!allRequiredFieldsSet) {
            showRequiredFieldsErrorSnackbar();
        }

        return allRequiredFieldsSet;
    }

    private void showRequiredFieldsErrorSnackbar() {

        // The snackbar needs the activity and resources, so nothing is shown while the fragment is
        // detached.
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            // Messages appear only when the host is NotificationSettingsActivity and it supplies a
            // coordinator layout; otherwise no message is shown.
            if (activity instanceof NotificationSettingsActivity) {

                mCoordinatorLayout = ((NotificationSettingsActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {

                    Snackbar errorSnackBar = Snackbar.make(mCoordinatorLayout, R.string.provide_highlighted_fields, Snackbar.LENGTH_LONG);
                    View snackBarView = errorSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.error_red));
                    // snackbar_text is the text view id inside the design library's Snackbar
                    // layout.
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                    errorSnackBar.show();
                }
            }
        }
    }

    private void highlightErrorsOnView(View selectView) {
        TextView notificationSelectLabel = (TextView) selectView.findViewById(R.id.selectLabel);
        // Marks a required select row as missing; removeHighlightedErrors sets the label back to
        // black.
        notificationSelectLabel.setTextColor(getResources().getColor(R.color.error_red));
    }

    private void removeHighlightedErrors(View selectView) {
        TextView notificationSelectLabel = (TextView) selectView.findViewById(R.id.selectLabel);
        notificationSelectLabel.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onNotificationSubscriptionsFetched(NotificationSubscriptionResponse notificationSubscriptionResponse) {

        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NotificationSettingsActivity) {

                mCoordinatorLayout = ((NotificationSettingsActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {

                    Snackbar successSnackBar = Snackbar.make(mCoordinatorLayout, R.string.notification_prefs_updated, Snackbar.LENGTH_SHORT);
                    View snackBarView = successSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.dark_green));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                    successSnackBar.show();
                }
            }
        }

    }

    @Override
    public void onNotificationSubscriptionsCallFailure() {

        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NotificationSettingsActivity) {

                mCoordinatorLayout = ((NotificationSettingsActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {

                    Snackbar errorSnackBar = Snackbar.make(mCoordinatorLayout, R.string.notification_prefs_not_updated, Snackbar.LENGTH_LONG);
                    View snackBarView = errorSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.error_red));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                    errorSnackBar.show();
                }
            }
        }
    }

}
