/*
 * Holds a title and a rank type as a serializable pair of strings. The public constructor sets
 * both, and the setters can replace either one later.
 */
package com.syvitra.sass.entity;

import java.io.Serializable;

public class AnalysisRankData implements Serializable{
    private String title;
    private String rankType;
    /**
     * Because this no-argument constructor is private, other classes can only create an instance
     * by passing both strings.
     */
    private AnalysisRankData(){}

    public AnalysisRankData(String title, String rankType) {
        this.title = title;
        this.rankType = rankType;
    }

    public String getTitle() {
        return title;
    }

    public String getRankType() {
        return rankType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
