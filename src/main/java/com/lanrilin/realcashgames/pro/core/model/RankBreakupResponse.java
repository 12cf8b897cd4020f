/*
 * Carries the list of rank breakup rows read from the JSON key "data", together with the
 * ServerResponse fields.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RankBreakupResponse extends ServerResponse implements Serializable {

    /**
     * The field name differs from the JSON key. The annotation ties it to "data", so the getter
     * returns that array, or null when it is absent.
     */
    @SerializedName("data")
    @Expose
    private List<RankBreakUpDetail> rankBreakupDetails = null;

    /**
     * With an explicit no-argument constructor, Gson runs the field initializer when it creates an
     * instance.
     */
    public RankBreakupResponse() {
    }

    public List<RankBreakUpDetail> getRankBreakupDetails() {
        return rankBreakupDetails;
    }

    public void setRankBreakupDetails(List<RankBreakUpDetail> rankBreakupDetails) {
        this.rankBreakupDetails = rankBreakupDetails;
    }
}
