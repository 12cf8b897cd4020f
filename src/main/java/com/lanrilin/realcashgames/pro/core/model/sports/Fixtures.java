/*
 * Holds one fixture record parsed by Gson: string ids, a match number, title, two team names and
 * images, a date string and a status int. It also carries live-score text, per-team data strings,
 * a cancel flag and a list of UserPrediction. It doubles as a multi-type row for the adapter
 * library, reporting item type 1, 2 or 3. diff is never mapped under another key name, and callers
 * set it through its setter. Equality and hashing use only id, so two instances with the same id
 * count as the same in sets and list lookups whatever their other fields hold.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Fixtures implements Serializable, MultiItemEntity {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("match_no")
    private Integer matchNo;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("team_a_name")
    private String teamAName;
    @Expose
    @SerializedName("team_b_name")
    private String teamBName;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("team_a_image")
    private String teamAImage;
    @Expose
    @SerializedName("team_b_image")
    private String teamBImage;
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * Primitive int, so a missing status key becomes 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * The no-argument constructor lets Gson build instances through it, so the field initializer
     * itemType = 1 runs for parsed objects.
     */
    public Fixtures() {

    }

    public String getMatchKey() {
        return matchKey;
    }

    @SerializedName("match_key")
    private String matchKey;


    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    /**
     * JSON key data inside the fixture object itself, kept as a raw string rather than parsed
     * further.
     */
    @SerializedName("data")
    private String liveScoreData;

    public String getLiveScoreData() {
        return liveScoreData;
    }

    public void setLiveScoreData(String liveScoreData) {
        this.liveScoreData = liveScoreData;
    }


    /**
     * An int, so a missing match_cancel key reads as 0.
     */
    @SerializedName("match_cancel")
    private  int matchCancel;

    public int getMatchCancel() {
        return matchCancel;
    }

    public void setMatchCancel(int matchCancel) {
        this.matchCancel = matchCancel;
    }

    public long getDiff() {
        return diff;
    }

    public void setDiff(long diff) {
        this.diff = diff;
    }

    private long diff;

    public List<UserPrediction> getUserPrediction() {
        return userPrediction;
    }

    public void setUserPrediction(List<UserPrediction> userPrediction) {
        this.userPrediction = userPrediction;
    }

    /**
     * Stays null, not empty, when userprediction is absent.
     */
    @SerializedName("userprediction")

    private List<UserPrediction> userPrediction = null;

    @SerializedName("type")
    private String type;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Both per-team data fields stay raw strings; any structure inside them is left to the caller.
     */
    @SerializedName("team_a_data")
    private  String teamAData;
    @SerializedName("team_b_data")
    private  String teamBData;

    public String getTeamAData() {
        return teamAData;
    }

    public void setTeamAData(String teamAData) {
        this.teamAData = teamAData;
    }

    public String getTeamBData() {
        return teamBData;
    }

    public void setTeamBData(String teamBData) {
        this.teamBData = teamBData;
    }


    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getMatchNo() {
        return matchNo;
    }

    public String getTitle() {
        return title;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public String getImage() {
        return image;
    }

    public String getTeamAImage() {
        return teamAImage;
    }

    public String getTeamBImage() {
        return teamBImage;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setMatchNo(Integer matchNo) {
        this.matchNo = matchNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTeamAImage(String teamAImage) {
        this.teamAImage = teamAImage;
    }

    public void setTeamBImage(String teamBImage) {
        this.teamBImage = teamBImage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @NotNull
    @Override
    public String toString() {
        // Omits team names, team images, status and itemType.
        return "Fixtures{" +
                "id='" + id + '\'' +
                ", categoryId=" + categoryId +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", date='" + date + '\'' +
                ", matchKey='" + matchKey + '\'' +
                ", liveScoreData='" + liveScoreData + '\'' +
                '}';
    }

    /**
     * The getClass check means a subclass instance never equals a Fixtures. Only id is compared:
     * two objects with id "7" are equal even if their status differs, and two null ids are equal
     * too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Fixtures fixtures = (Fixtures) o;
        return Objects.equals(id, fixtures.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, consistent with equals.
        return Objects.hash(id);
    }

    /**
     * Defaults to 1 for instances made through the no-argument constructor, including those Gson
     * parses.
     */
    private int itemType = 1;

    /**
     * Sets only the row type; every data field stays null or 0.
     */
    public Fixtures(int type){
        this.itemType = type;
    }
    @Override
    public int getItemType() {
        // Passes 2 and 3 through and maps any other value to 1: 0 or 4 both give 1.
        if (itemType == 2) {
            return 2;
        } else if (itemType == 3) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Unlike FantasyList, the row type here can be changed after construction.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
