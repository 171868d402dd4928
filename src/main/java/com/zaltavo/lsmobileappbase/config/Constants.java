/*
 * String keys shared across the app, grouped into nested classes that only namespace them and hold
 * no state: screen parameters, schedule feed field names, player search fields, notification
 * option types and tracker keys, navigation and callback identifiers, and SharedPreferences keys.
 * NotificationManager in this package reads and writes the SharedPreferences.Notifications keys
 * and the selected tournament key. A stored or matched value depends on the string, not on the
 * constant's name, so editing a value changes behaviour.
 */
package com.zaltavo.lsmobileappbase.config;

public class Constants {

  public static final String TITLE = "Title";
  public static final String NATIVE = "native";
  public static final String WEB = "web";
  public static final String PARAMS = "params";
  public static final String USE_TOOLBAR_ICON_AS_BACK_BUTTON = "UseToolbarIconAsBack";


  /**
   * These four fields are not final, so any code can reassign them at run time, and every later
   * reader sees the new value.
   */
  public static String APP_NAME = "LSMobile";
  public static String SPLASH_SCREEN_IMAGE = "SplashScreenImage";
  public static String SPLASH_SCREEN_IMAGE_URL = "SplashScreenImageUrl";
  public static String SET_REQUIRED_FIELD = "SetRequiredField";

  /**
   * The nested classes are not static, but their fields are compile-time constants, so they are
   * reached as Constants.WebView.URL without any instance.
   */
  public class WebView {
    public static final String URL = "Url";
  }

  public class Schedule {
    public static final String SEASON = "season";
    public static final String MONTH = "month";
    public static final String TEAM = "team";

    /**
     * Each value is the field name in a game entry of the feed; the two score constants read the
     * goal count fields.
     */
    public class FeedData {
      public static final String GAME_DATE = "date";
      public static final String VENUE_NAME = "venue_name";
      public static final String GAME_STATUS = "game_status";
      public static final String GAME_SUMMARY = "game_summary";
      public static final String HOME_TEAM_LOGO = "home_team_logo";
      public static final String HOME_TEAM_SCORE = "home_goal_count";
      public static final String VISITING_TEAM_LOGO = "visiting_team_logo";
      public static final String VISITING_TEAM_SCORE = "visiting_goal_count";
    }
  }

  public class Scores {
    public class Params {
      public static final String DATE = "date";
    }
  }

  public class PlayerSearch {
    public class Keys {
      public static final String CURRENT_TEAM = "currentteam";
      public static final String POSITION = "position";
      public static final String NAME = "player";
      public static final String BIRTH_DATE = "birthdate";
      public static final String BIRTH_PLACE = "birthplace";
      /**
       * The player identifier is read from the playerLink field, not from a field named id.
       */
      public static final String ID = "playerLink";
    }
  }

  public class Notifications {
    public static final String KEY = "Key";
    public static final String ID = "Id";

    /**
     * Compare option types against these values; TOGGLE's value is the text boolean.
     */
    public class Type {
      public static final String TOGGLE = "boolean";
      public static final String SEARCH = "search";
      public static final String SELECT = "select";
    }

    public class Tracker {
      public class Keys {
        public static final String TEAM = "teams";
        public static final String PLAYER1 = "player1";
        public static final String PLAYER2 = "player2";
        public static final String TOURNAMENT = "tournaments";
      }
    }
  }

  public class Callbacks {
    public static final String SCORES = "schedule_scores";
    public static final String SCHEDULE =  "schedule";
    public static final String NOTIFICATIONS = "notifications";
  }

  /**
   * SCORES, NOTIFICATIONS and SCHEDULE repeat the values in Callbacks, so the two sets compare
   * equal; changing one side alone breaks any match between them.
   */
  public class NavigationDrawer {
    public static final String SCORES = "schedule_scores";
    public static final String PLAYER_SEARCH = "PlayerSearch";
    public static final String NOTIFICATIONS = "notifications";
    public static final String SCHEDULE = "schedule";
    public static final String LATEST_NEWS = "Latest News";
    public static final String ROSTER = "Roster";
    public static final String STANDINGS = "Standings";
  }

  public class SharedPreferences {
    /**
     * Written by persistSelectedTournamentId and read with a null default.
     */
    public static final String SELECTED_TOURNAMENT_ID = "SelectedTournamentId";

    public class Notifications {
      //Shared preference keys for LSMobile-Notification integration
      public static final String FCM_TOKEN = "GcmToken";
      public static final String JWT_TOKEN = "JwtToken";
      public static final String LS_DEVICE_ID = "LsDeviceId";
      public static final String REGISTRATION_COMPLETE = "registrationComplete";
      public static final String SENT_GCM_TOKEN_TO_SERVER = "sentTokenToServer";
      /**
       * A prefix, not a full key: NotificationManager appends an option id, so id 5 is stored
       * under playerName5.
       */
      public static final String PLAYER_NAME = "playerName";
    }
  }
}
