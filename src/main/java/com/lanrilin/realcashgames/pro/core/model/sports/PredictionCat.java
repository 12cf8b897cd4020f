/*
 * Gson fills a category from the server's fields through the no-argument constructor, while the
 * three-argument constructor builds one in code and setId lets a bare instance serve as a lookup
 * key. Each category carries its nested Tournament entries, whose selected flag lives only on the
 * client.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A sports category with its tournaments (sent as "sub_category_id" when chosen). Two categories
 * are equal when their ids are, so a probe holding only an id finds its category in a list.
 */
public class PredictionCat implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("image")
    private String image;

    /**
     * Stays null when the "tournaments" key is missing or the category was built in code, so
     * callers must check before iterating.
     */
    @SerializedName("tournaments")
    private List<Tournament> tournamentList = null;

    public PredictionCat() {
    }

    public PredictionCat(String id, String category_name, String image) {
        this.id = id;
        this.category_name = category_name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }

    public List<Tournament> getTournamentList() {
        return tournamentList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain PredictionCat, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Two categories whose ids are both null count as equal.
        return Objects.equals(id, ((PredictionCat) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals; a null id hashes to 31. If id changes
        // while the category sits in a HashSet or is a HashMap key, it can no longer be found.
        return Objects.hash(id);
    }

    @NotNull
    @Override
    public String toString() {
        return "PredictionCat{" +
                "id='" + id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", tournamentList=" + tournamentList +
                '}';
    }

    /**
     * A tournament of the category. selected is the filter's own state, not sent by the server.
     */
    public static class Tournament implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        /**
         * Being transient, Gson neither reads nor writes it, and Java serialization drops it too,
         * so a deserialized tournament always starts unselected.
         */
        private transient boolean selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @NotNull
        @Override
        public String toString() {
            return "Tournament{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }
}
