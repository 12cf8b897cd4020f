/*
 * Collects the endpoint addresses, request keys, numeric codes and enums the app shares through
 * static fields. Each API address is built at class initialisation by appending a path to apiUrl,
 * which is baseUrl plus api/. baseUrl comes from the system property rcg.baseUrl, or a built-in
 * default when the property is unset. Static fields initialise in textual order and concatenate
 * only once, so reassigning baseUrl or apiUrl later leaves every derived address unchanged.
 */
package com.lanrilin.realcashgames.pro.core.constants;

public class Server {

    public static final String versionCode = "99";
    public static final boolean debugEnabled = false;

    /**
     * Fixed, and unlike baseUrl it cannot be overridden by a system property; no other field here
     * is built from it.
     */
    public static final String proBaseUrl = "https://pro.app.example/";
    /**
     * The value must end with a slash: a base B/ gives apiUrl B/api/, while a base B without the
     * slash gives Bapi/, and every endpoint below inherits that error.
     */
    public static String baseUrl = System.getProperty("rcg.baseUrl", "https://app.example/pro/");
    /**
     * Read once from baseUrl at class load, so it must stay above every field that concatenates
     * it.
     */
    public static String apiUrl = baseUrl + "api/";
    /**
     * With apiUrl A, this resolves to A followed by login_fb; each endpoint below is formed the
     * same way.
     */
    public static String loginFbUrl = apiUrl + "login_fb";
    public static String googleLoginUrl = apiUrl + "googlelogin";
    public static String meUrl = apiUrl + "me";
    public static String avatarsUrl = apiUrl + "avatars";
    public static String addUserUrl = apiUrl + "user/add";
    public static String updateUserUrl = apiUrl + "user/update";
    public static String bonusDataUrl = apiUrl + "getbonusdata";
    public static String collectDailyBonusUrl = apiUrl + "collectdailybonus";
    public static String randomRewardUrl = apiUrl + "randomreward";
    public static String logoutUrl = apiUrl + "logout";
    public static String settingsUrl = apiUrl + "settings";
    public static String initUrl = apiUrl + "init";
    public static String refCodeUrl = apiUrl + "ref_code";
    public static String dashboardsUrl = apiUrl + "get_all_dashboards";
    public static String quizzesUrl = apiUrl + "quizzes";
    public static String quizQuestionsUrl = apiUrl + "quizquestions";
    public static String quizResultUrl = apiUrl + "quizresult";
    public static String gamesUrl = apiUrl + "games";
    public static String gameStartUrl = apiUrl + "game/start";
    public static String gameEndUrl = apiUrl + "game/end";
    public static String tournamentsUrl = apiUrl + "tournaments";
    public static String tournamentDetailUrl = apiUrl + "tournament/detail";
    /**
     * Paths may contain slashes; they are joined straight after apiUrl with no separator added.
     */
    public static String tournamentRankBreakupUrl = apiUrl + "tournament/rankbreakup/detail";
    public static String tournamentQuizUrl = apiUrl + "tournamentquiz";
    public static String tournamentQuizResultUrl = apiUrl + "tournamentquizresult";
    public static String myTournamentsUrl = apiUrl + "mytournaments";
    public static String myTournamentDetailUrl = apiUrl + "mytournamentdetail";
    public static String leaderboardUrl = apiUrl + "leaderboard";
    public static String referredToUrl = apiUrl + "referredto";
    public static String historyUrl = apiUrl + "history";
    public static String ticketsUrl = apiUrl + "tickets";
    public static String ticketShowUrl = apiUrl + "ticket/show";
    public static String buyTicketUrl = apiUrl + "buy/ticket";
    public static String claimTicketUrl = apiUrl + "ticket/claim";
    public static String ticketWinnersUrl = apiUrl + "ticket/winners";
    public static String userTicketsUrl = apiUrl + "user/tickets";
    public static String rewardsUrl = apiUrl + "rewards";
    public static String buyRewardUrl = apiUrl + "reward/buy";
    public static String openRewardUrl = apiUrl + "reward/open";
    public static String userRewardsUrl = apiUrl + "user/rewards";
    public static String withdrawWithTasksUrl = apiUrl + "withdraw_with_tasks";
    public static String addWithdrawAccountsUrl = apiUrl + "addwithdrawaccounts";
    public static String withdrawAccountsUrl = apiUrl + "withdrawaccounts";
    public static String userWithdrawStageUrl = apiUrl + "user_withdraw_stage";
    public static String userStatisticsUrl = apiUrl + "user_statistics";
    public static String categoriesUrl = apiUrl + "categories";
    public static String fixturesUrl = apiUrl + "get_fixtures";
    public static String recentFixturesUrl = apiUrl + "get_fixtures_recent";
    public static String matchQuestionUrl = apiUrl + "get_match_question";
    public static String loadFixtureUrl = apiUrl + "load_fixture";
    public static String predictedAnswerUrl = apiUrl + "predicted_answer";
    public static String myMatchesUrl = apiUrl + "my_matches";
    public static String myMatchByFixtureUrl = apiUrl + "my_match_by_fixture";
    public static String matchFantasySuggestionUrl = apiUrl + "get_match_fantasy_suggestion";
    /**
     * Like footballWidgetUrl, this has its own system property override and is independent of
     * baseUrl and apiUrl.
     */
    public static String scoreUrl = System.getProperty("rcg.scoreUrl", "https://score.scores.example");
    /**
     * Ends with an id= query parameter, so text appended to this value becomes that parameter's
     * value.
     */
    public static String footballWidgetUrl = System.getProperty("rcg.widgetUrl", "https://sports.example/widgets/football?id=");
    public static String fantasyUrl = apiUrl + "fantasy";
    public static String fantasyCodeUrl = apiUrl + "fantasy_code";
    public static String appNameJsonUrl = apiUrl + "app_name_json";
    public static String newsCategoriesUrl = apiUrl + "get_news_categories";
    public static String newsUrl = apiUrl + "get_news";
    public static String newsByIdUrl = apiUrl + "get_news_by_id";
    public static String spinnerUrl = apiUrl + "get_spinner";
    public static String spinnerConfirmUrl = apiUrl + "spinner_confirm";
    //music
    public static String getMusicSlabUrl = apiUrl + "get_music_slab";
    public static String musicSlabUrl = apiUrl + "music_slab";
    public static String musicStartUrl = apiUrl + "music_start";
    public static String musicEndUrl = apiUrl + "music_end";
    public static String musicCategoriesUrl = apiUrl + "music_categories";
    public static String radioByCategoryUrl = apiUrl + "get_radio_by_category";
    public static String radioNotFoundUrl = apiUrl + "radio_not_found";
    //constants
    public static final int httpOkCode = 200;
    public static final int httpNotFoundCode = 404;
    /**
     * Final, unlike the page size and timeout below, which can be reassigned at run time.
     */
    public static final int maxRetries = 5;

    //keys
    public static final String typeKey = "type";
    public static final String gameIdKey = "GAME_ID";
    /**
     * Each C-prefixed key is a separate value from its unprefixed pair, e.g. CGAME_ID versus
     * GAME_ID, so the two never collide.
     */
    public static final String cgameIdKey = "CGAME_ID";
    public static final String quizIdKey = "QUIZ_ID";
    public static final String cquizIdKey = "CQUIZ_ID";
    public static final String tntIdKey = "TNT_ID";
    public static final String ctntIdKey = "CTNT_ID";
    public static final String tntJoinKey = "TNT_JOIN";
    public static final String tntExpElpKey = "TNT_EXP_ELP";
    public static final String tntExpKey = "TNT_EXP";
    public static final String tntResKey = "TNT_RES";
    public static final String ticketIdKey = "TICKET_ID";
    public static final String cticketIdKey = "CTICKET_ID";
    public static final String ticketExpElpKey = "TICKET_EXP_ELP";
    public static final String ticketBuyKey = "TICKET_BUY";
    public static final String ticketExpKey = "TICKET_EXP";
    public static final String ticketResKey = "TICKET_RES";
    public static final String rwIdKey = "RW_ID";
    public static final String crwIdKey = "CRW_ID";
    public static final String myRwIdKey = "MY_RW_ID";
    public static final String withdrawCompletedKey = "WITHDRAW_COMPLETED";
    public static final String referredKey = "REFERRED";
    public static final String historyCoinKey = "HISTORY_COIN";
    public static final String historyRewardKey = "HISTORY_REWARD";
    public static final String referKey = "REFER";
    public static final String ldKey = "LD";
    public static final String langKey = "LANG";
    public static final String matchKey = "MATCH";
    public static final String matchPlayKey = "MATCH_PLAY";
    public static final String liveScoreKey = "LIVE_SCORE";
    public static final String cliveScoreKey = "CLIVE_SCORE";
    public static final String predMatchKey = "PRED_MATCH";
    public static final String cpredMatchKey = "CPRED_MATCH";
    public static final String predRewardKey = "PRED_REWARD";
    public static final String fpKey = "FP";
    public static final String withdrawKey = "WITHDRAW";
    public static final String linkKey = "LINK";
    public static final String externalLinkKey = "EXTERNAL_LINK";
    public static final String webviewKey = "WEBVIEW";
    public static final String newsKey = "NEWS";
    //music keys
    public static final String musicKey = "MUSIC";
    public static final String musicListKey = "MUSIC_LIST";
    public static final String musicRadioKey = "MUSIC_RADIO";
    public static final String musicRadioPlayKey = "MUSIC_RADIO_PLAY";
    public static final String musicFavKey = "MUSIC_FAV";
    public static final String spinnerKey = "SPINNER";
    /**
     * Ends with type=, so appending a key forms a dash link; appending spinnerKey gives this
     * prefix followed by SPINNER.
     */
    public static final String dashLinkPrefix = "rcgpro://dash?type=";
    /**
     * Ends with id=, so a package name appended here gives the details address for that package.
     */
    public static final String playStoreLinkPrefix = "https://play.google.com/store/apps/details?id=";
    public static final int maxItems = 7;
    /**
     * Fixture types are Strings, unlike the int type codes below, so they compare as text, and "1"
     * never equals the int 1.
     */
    public static String fixtureTypeOne = "1";
    public static String fixtureTypeTwo = "2";
    public static final int fantasyTypeOne = 1;
    public static final int settingsTypeTwo = 2;
    public static final int walletTypeThree = 3;
    public static final int sortOrderAsc = 1;
    public static final int sortOrderDesc = 2;
    /**
     * Not final, so it can be reassigned at run time.
     */
    public static int pageSize = 10;


    /**
     * Evaluates to 60000 and is not final, so it can be reassigned at run time.
     */
    public static int timeoutMillis = 60*1000;//60 seconds

    /**
     * Constants are lower-case, so Enum.valueOf needs that exact spelling: valueOf("coin") works,
     * but "COIN" throws IllegalArgumentException.
     */
    public enum REWARD_TYPE {
        balance, coin, cash
    }

    public enum HISTORY_TYPE {
        coins, withdraw, rewards
    }

    public enum STORE_TYPE {
        tickets, rewards
    }

    public enum TICKET_STATUS {
        pending, winner, notwinner, claimed
    }

    /**
     * The trailing comma after video is legal Java and adds no constant.
     */
    public enum TOURNA_TYPE {
        normal, video,
    }


    /**
     * Eight consecutive int codes from 223 to 230, each distinct so they can be told apart.
     */
    public static final int tournamentCode = 223;
    public static final int tournamentJoinCode = 224;
    public static final int quizCode = 225;
    public static final int dashCode = 226;
    public static final int playStoreCode = 227;
    public static final int fantasyCode = 228;
    public static final int settingsCode = 229;
    public static final int walletCode = 230;

}
