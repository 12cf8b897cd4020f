/*
 * Holds one tournament as read from JSON by Gson: entry fee and entry type, start and end time
 * strings, the linked quiz id, question count, player counts, a list of avatar strings and a
 * nested list of RankBreakUpDetail entries. Numeric fields are stored as primitive int, but
 * several accessors take or return Integer, so values are boxed on read and unboxed on write.
 * Equality and hashing use id alone. getItemType maps itemType to 1 or 2 for a multi-type list
 * adapter, in the same way as Ticket.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Tournament implements Serializable, MultiItemEntity {


    @SerializedName("coin")
    @Expose
    private int coin;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("description")
    @Expose
    private String description;
    private long diff;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("entry_fee")
    @Expose
    private int entryFee;
    @SerializedName("entry_type")
    @Expose
    private String entryType;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("participated")
    @Expose
    private int participated;
    @SerializedName("playingusers")
    @Expose
    private int playingusers;
    @SerializedName("que_count")
    @Expose
    private int queCount;
    @SerializedName("quiz_id")
    @Expose
    private String quizId;
    @SerializedName("quiz_time")
    @Expose
    private int quizTime;
    @SerializedName("reward_type")
    @Expose
    private String rewardType;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("totalUsersCount")
    @Expose
    private int totalUsersCount;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Starts as null, not as an empty list. Because Gson can build the object through the public
     * no-arg constructor, the field stays null when "userAvatars" is absent, so callers must check
     * before iterating.
     */
    @SerializedName("userAvatars")
    @Expose
    private List<String> userAvatars = null;
    @SerializedName("winner_announce")
    @Expose
    private int winnerAnnounce;
    /**
     * The JSON key "rankbreakupdetails" is all lowercase while the field name is camelCase, and
     * renaming the key string breaks the mapping. Like userAvatars, the list is null when the key
     * is absent.
     */
    @SerializedName("rankbreakupdetails")
    @Expose
    private List<RankBreakUpDetail> rankBreakupDetails = null;

    public Tournament() {
    }

    /**
     * Boxes the int field, so the result is never null. When the JSON lacked "coin", it reads back
     * as 0.
     */
    public Integer getCoin() {
        return coin;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public long getDiff() {
        return diff;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Boxes the int field in the same way as getCoin: a missing "entry_fee" reads back as 0, not
     * null.
     */
    public Integer getEntryFee() {
        return entryFee;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public Integer getParticipated() {
        return participated;
    }

    @Override
    public int getItemType() {
        // Any value other than 2 falls through to 1: itemType 2 gives 2, while the default 0 gives
        // 1.
        switch (itemType) {
            case 2:
                return 2;
        }
        return 1;
    }

    public int getPlayingusers() {
        return playingusers;
    }

    public Integer getQueCount() {
        return queCount;
    }

    public String getQuizId() {
        return quizId;
    }

    public Integer getQuizTime() {
        return quizTime;
    }

    public List<RankBreakUpDetail> getRankBreakupDetails() {
        return rankBreakupDetails;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTotalUsersCount() {
        return totalUsersCount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<String> getUserAvatars() {
        return userAvatars;
    }

    public int getWinnerAnnounce() {
        return winnerAnnounce;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException. The
     * same holds for every Integer setter in this class, since each one writes an int field.
     */
    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiff(long diff) {
        this.diff = diff;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEntryFee(Integer entryFee) {
        this.entryFee = entryFee;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipated(Integer participated) {
        this.participated = participated;
    }

    public void setPlayingusers(int playingusers) {
        this.playingusers = playingusers;
    }

    public void setQueCount(Integer queCount) {
        this.queCount = queCount;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setQuizTime(Integer quizTime) {
        this.quizTime = quizTime;
    }


    public void setRankBreakupDetails(List<RankBreakUpDetail> rankBreakupDetails) {
        this.rankBreakupDetails = rankBreakupDetails;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalUsersCount(Integer totalUsersCount) {
        this.totalUsersCount = totalUsersCount;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public void setUserAvatars(List<String> userAvatars) {
        this.userAvatars = userAvatars;
    }


    public void setWinnerAnnounce(int winnerAnnounce) {
        this.winnerAnnounce = winnerAnnounce;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the identifying and fee fields. Timing strings other than endTime, counts
        // and the nested lists are left out.
        return "Tournament{" +
                "id='" + id + '\'' +
                ", quizId='" + quizId + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", entryFee=" + entryFee +
                ", queCount=" + queCount +
                ", endTime=" + endTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tournament)) return false;
        Tournament that = (Tournament) o;
        // Only id is compared, and two tournaments whose ids are both null count as equal.
        return Objects.equals(getId(), that.getId());
    }


    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal tournaments share a hash. A
        // null id gives 31.
        return Objects.hash(getId());
    }

    /**
     * Public and unannotated, and declared below the methods that read it. It is 0 unless the int
     * constructor or a direct assignment sets it.
     */
    public int itemType;

    /**
     * Sets only id. Because equals compares id alone, the result matches any fully loaded
     * tournament with that id.
     */
    public Tournament(String id) {
        this.id = id;
    }

    /**
     * Builds a placeholder with a null id that only carries a view type for getItemType.
     */
    public Tournament(int itemType) {
        this.itemType = itemType;
    }


}
