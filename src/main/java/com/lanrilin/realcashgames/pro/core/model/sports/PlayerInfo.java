/*
 * Holds one player's profile read from JSON: name variants, nationality, birth date, gender,
 * batting and bowling styles and seasonal role. It also holds nested Batting and Bowling stat
 * blocks. It doubles as a multi-type row for the adapter library, with item types 0, 1 or 2.
 * playerType is a separate int with no JSON annotation. Both nested classes declare only
 * constructors with arguments, so Gson builds them without running a constructor and sets fields
 * directly.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import android.graphics.Point;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity so a list adapter can call getItemType to choose a layout for each
 * player row.
 */
public class PlayerInfo implements MultiItemEntity {

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("legal_name")
    private String legalName;

    @Expose
    @SerializedName("jersey_name")
    private String jerseyName;

    @Expose
    @SerializedName("nationality")
    private String nationality;

    /**
     * Birth date stays a raw string; no date parsing happens here.
     */
    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("batting_style")
    private String battingStyle;

    @Expose
    @SerializedName("bowling_style")
    private String bowlingStyle;

    @Expose
    @SerializedName("seasonal_role")
    private String seasonalRole;

    /**
     * The nested batting object is parsed into the static Batting class below; an absent key
     * leaves this null.
     */
    @Expose
    @SerializedName("batting")
    private Batting batting;

    /**
     * Same for bowling, parsed into the static Bowling class; it is null when the key is missing.
     */
    @Expose
    @SerializedName("bowling")
    private Bowling bowling;

    /**
     * Has no annotations, so Gson matches it only to a key literally named playerType. It is
     * independent of itemType, which alone decides the adapter row type.
     */
    private int playerType;


    public Batting getBatting() {
        return batting;
    }

    public void setBatting(Batting batting) {
        this.batting = batting;
    }

    public Bowling getBowling() {
        return bowling;
    }

    public void setBowling(Bowling bowling) {
        this.bowling = bowling;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeasonalRole() {
        return seasonalRole;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getJerseyName() {
        return jerseyName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getBattingStyle() {
        return battingStyle;
    }

    public String getBowlingStyle() {
        return bowlingStyle;
    }

    public void setSeasonalRole(String seasonalRole) {
        this.seasonalRole = seasonalRole;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setJerseyName(String jerseyName) {
        this.jerseyName = jerseyName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBattingStyle(String battingStyle) {
        this.battingStyle = battingStyle;
    }

    public void setBowlingStyle(String bowlingStyle) {
        this.bowlingStyle = bowlingStyle;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * Bowling figures for the player. Every count is a boxed Integer, so missing keys read as null
     * rather than 0.
     */
    public static class Bowling {

        public Integer getBalls() {
            return balls;
        }

        public void setBalls(Integer balls) {
            this.balls = balls;
        }

        public Integer getRuns() {
            return runs;
        }

        public void setRuns(Integer runs) {
            this.runs = runs;
        }

        public String getEconomy() {
            return economy;
        }

        public void setEconomy(String economy) {
            this.economy = economy;
        }

        public Integer getWickets() {
            return wickets;
        }

        public void setWickets(Integer wickets) {
            this.wickets = wickets;
        }

        /**
         * Accessor names keep the snake_case form of the field.
         */
        public Integer getMaiden_overs() {
            return maiden_overs;
        }

        public void setMaiden_overs(Integer maiden_overs) {
            this.maiden_overs = maiden_overs;
        }

        /**
         * overs is held as an android.graphics.Point, a pair of int fields x and y, rather than as
         * a single number.
         */
        public Point getOvers() {
            return overs;
        }

        public void setOvers(Point overs) {
            this.overs = overs;
        }

        @Expose
        @SerializedName("balls")
        private Integer balls;

        @Expose
        @SerializedName("runs")
        private Integer runs;

        /**
         * Economy arrives as a string, so no numeric rounding or formatting happens here.
         */
        @Expose
        @SerializedName("economy")
        private String economy;

        @Expose
        @SerializedName("wickets")
        private Integer wickets;

        @Expose
        @SerializedName("maiden_overs")
        private Integer maiden_overs;

        @Expose
        @SerializedName("overs")
        private Point overs;

        /**
         * Takes every field, with no validation, so nulls pass straight through.
         */
        public Bowling(Integer balls, Integer runs, String economy, Integer wickets, Integer maiden_overs, Point overs){
            this.balls=balls;
            this.runs=runs;
            this.economy=economy;
            this.wickets=wickets;
            this.maiden_overs=maiden_overs;
            this.overs=overs;
        }

        @NotNull
        @Override
        public String toString() {
            // Null stats print as the word null; overs prints through Point's own text form.
            return "Bowling{" +
                    "balls=" + balls +
                    ", runs=" + runs +
                    ", economy=" + economy +
                    ", wickets=" + wickets +
                    ", maiden_overs=" + maiden_overs +
                    ", overs=" + overs +
                    '}';
        }
    }

    /**
     * Batting figures for the player. Like Bowling, it has only a constructor with arguments, so
     * Gson allocates it without running that constructor.
     */
    public static class Batting {
        @Expose
        @SerializedName("runs")
        private Integer runs;

        @Expose
        @SerializedName("balls")
        private Integer balls;

        @Expose
        @SerializedName("fours")
        private Integer fours;

        @Expose
        @SerializedName("sixes")
        private Integer sixes;

        /**
         * dotBalls is not a constructor parameter, so it stays null unless JSON or setDotBalls
         * sets it.
         */
        @Expose
        @SerializedName("dot_balls")
        private Integer dotBalls;

        /**
         * Strike rate is a string, like economy in Bowling.
         */
        @Expose
        @SerializedName("strike_rate")
        private String strikeRate;


        /**
         * Sets runs, balls, fours, sixes and strike rate; dotBalls is left null.
         */
        public Batting(Integer runs, Integer balls, Integer fours, Integer sixes, String strikeRate) {
            this.runs = runs;
            this.balls = balls;
            this.fours = fours;
            this.sixes = sixes;
            this.strikeRate = strikeRate;
        }

        public Integer getRuns() {
            return runs;
        }

        public Integer getBalls() {
            return balls;
        }

        public Integer getFours() {
            return fours;
        }

        public Integer getSixes() {
            return sixes;
        }

        public Integer getDotBalls() {
            return dotBalls;
        }

        public String getStrikeRate() {
            return strikeRate;
        }

        public void setRuns(Integer runs) {
            this.runs = runs;
        }

        public void setBalls(Integer balls) {
            this.balls = balls;
        }

        public void setFours(Integer fours) {
            this.fours = fours;
        }

        public void setSixes(Integer sixes) {
            this.sixes = sixes;
        }

        public void setDotBalls(Integer dotBalls) {
            this.dotBalls = dotBalls;
        }

        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }

        @NotNull
        @Override
        public String toString() {
            // Prints every batting field, null ones included.
            return "Batting{" +
                    "runs=" + runs +
                    ", balls=" + balls +
                    ", fours=" + fours +
                    ", sixes=" + sixes +
                    ", dotBalls=" + dotBalls +
                    ", strikeRate=" + strikeRate +
                    '}';
        }
    }

    @NotNull
    @Override
    public String toString() {
        // Shows key, name, seasonal role and both stat blocks through their own toString; the
        // other profile fields and both type ints are left out.
        return "PlayerInfo{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", seasonalRole='" + seasonalRole + '\'' +
                ", batting=" + batting +
                ", bowling=" + bowling +
                '}';
    }


    /**
     * The initializer runs for both constructors, so the no-argument one leaves itemType at 0.
     * Gson uses that constructor, so parsed players also start at 0.
     */
    private int itemType = 0;
    /**
     * Sets only the row type; every profile field and both stat blocks stay null.
     */
    public PlayerInfo(int type){
        this.itemType = type;
    }
    /**
     * Gives Gson a constructor to call, so field initializers run for parsed players.
     */
    public PlayerInfo() {
    }
    @Override
    public int getItemType() {
        // Passes 1 and 2 through and maps every other value to 0: 3 or -1 both give 0. Here the
        // fallback type is 0, whereas Fixtures and FantasyList fall back to 1.
        if (itemType == 1) {
            return 1;
        } else if (itemType == 2) {
            return 2;
        } else {
            return 0;
        }
    }
}
