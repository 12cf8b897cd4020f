/*
 * Holds a single character with an optional position and status text; the three constructors set
 * the character alone, the character with its index, or only the status.
 */
package com.lanrilin.realcashgames.pro.core.model;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class WordAnswer {
    public char c;
    public String status;
    public int index;

    public WordAnswer(char c) {
        this.c = c;
    }

    public WordAnswer(int i, char c) {
        this.index = i;
        this.c = c;
    }

    public WordAnswer(String s) {
        this.status=s;
    }

    public char getC() {
        return c;
    }

    public int getIndex() {
        return index;
    }

    public String getStatus() {
        return status;
    }

    public void setC(char c) {
        this.c = c;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @NotNull
    @Override
    public String toString() {
        // Shows only the character, not index or status.
        return "WordAnswer{" +
                "c=" + c +
                '}';
    }

    /**
     * Equality looks only at c: (0,'a') equals (3,'a') even though the index differs, so a HashSet
     * keeps just one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordAnswer)) return false;

        WordAnswer that = (WordAnswer) o;

        return getC() == that.getC();
    }

    /**
     * Hashes the same single field that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getC());
    }
}
