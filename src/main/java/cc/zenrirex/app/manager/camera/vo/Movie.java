/*
 * Serializable record of one subtitle line, as returned in Movies lists, carrying its id, time,
 * two text versions, source and collected flag. The no-argument constructor and setters let it be
 * filled field by field. The six-argument constructor builds it in one step.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Movie implements Serializable {
    /**
     * 影片id
     */
    private long id;
    /***
     * 影片创建时间
     */
    private long createTime;
    /***
     * 字幕中文
     */
    private String subtitleCN;
    /***
     * 字幕英文
     */
    private String subtitleEN;
    /***
     * 出自影片
     */
    private String sourceName;
    /***
     * 是否收藏
     */
    private String isCollection;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The arguments come in a different order from the fields: texts and source first, then
     * createTime, id and isCollection. Swapping the two longs still compiles without error.
     */
    public Movie(String subtitleCN, String subtitleEN, String sourceName, long createTime, long id, String isCollection) {
        this.subtitleCN = subtitleCN;
        this.subtitleEN = subtitleEN;
        this.sourceName = sourceName;
        this.createTime = createTime;
        this.id = id;
        this.isCollection = isCollection;
    }

    public String getSubtitleCN() {
        return subtitleCN;
    }

    public void setSubtitleCN(String subtitleCN) {
        this.subtitleCN = subtitleCN;
    }

    public String getSubtitleEN() {
        return subtitleEN;
    }

    public void setSubtitleEN(String subtitleEN) {
        this.subtitleEN = subtitleEN;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Movie(){}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * isCollection is kept as the raw string, so callers compare its text rather than testing a
     * boolean.
     */
    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Unlike the text fields, isCollection is printed without quotes.
     */
    @Override
    public String toString() {
        return "Movie{" +
                "createTime=" + createTime +
                ", subtitleCN='" + subtitleCN + '\'' +
                ", subtitleEN='" + subtitleEN + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", id=" + id +
                ", isCollection=" + isCollection+
                '}';
    }
}
