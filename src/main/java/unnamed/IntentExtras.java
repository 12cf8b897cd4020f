/*
 * Shared constants: string keys for values passed between components, plus seven small int values,
 * kept in one place so the sender and the receiver use the same literals.
 */
package unnamed;

public class IntentExtras {

    public static final String ID ="id";
    public static final String TYPE = "type";
    public static final String COIN = "coin";
    public static final String EXTRA_FRAGMENT_SIGNUP = "EXTRA_FRAGMENT_SIGNUP";
    public static final String BUNDLE="bundle";
    public static final String TOURNAMENT="tournament";
    public static final String IS_ANIMATE="is_animate";
    public static final String JUMP_TO="jump_to";


    public static final String IS_QUIZ="is_quiz";
    /**
     * Four short keys for four options, told apart only by the trailing digit.
     */
    public static final String OPTION_1 = "o1";
    public static final String OPTION_2 = "o2";
    public static final String OPTION_3 = "o3";
    public static final String OPTION_4 = "o4";

    /**
     * Each INT_n simply equals n.
     */
    public static final int INT_0 = 0;
    public static final int INT_1 = 1;
    public static final int INT_2 = 2;
    public static final int INT_3 = 3;
    public static final int INT_4 = 4;
    public static final int INT_5 = 5;
    public static final int INT_6 = 6;
    /**
     * Each key from here on is the lowercase snake_case form of its constant's name.
     */
    public static final String FB_TOKEN = "fb_token";
    public static final String ID_TOKEN = "id_token";
    public static final String REF_BY = "ref_by";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String USERNAME = "username";
    public static final String DISPLAY_NAME = "display_name";
    public static final String AVATAR = "avatar";
    public static final String TOURNAMENT_ID = "tournament_id";
    public static final String QUIZ_ID = "quiz_id";
}
