/*
 * Serializable record of one card entry: id, creation time and three text fields. The no-argument
 * constructor and setters let a converter fill it field by field, and the full constructor builds
 * one directly.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming fields stops previously serialized instances from being read.
 */
@SuppressWarnings("unused")
public class Card implements Serializable {
    private long id;
    private long createTime;
    private String subtitleAUTHOR;
    private String subtitleTITLE;
    private String sourceCONTENT;

    public String getSubtitleAUTHOR() {
        return subtitleAUTHOR;
    }

    public void setSubtitleAUTHOR(String subtitleAUTHOR) {
        this.subtitleAUTHOR = subtitleAUTHOR;
    }

    public String getSubtitleTITLE() {
        return subtitleTITLE;
    }

    public void setSubtitleTITLE(String subtitleTITLE) {
        this.subtitleTITLE = subtitleTITLE;
    }

    public String getSourceCONTENT() {
        return sourceCONTENT;
    }

    public void setSourceCONTENT(String sourceCONTENT) {
        this.sourceCONTENT = sourceCONTENT;
    }

    public long getCreateTime() {

        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The argument order differs from the field order: id comes last, after createTime.
     */
    public Card(String subtitleAUTHOR, String subtitleTITLE, String sourceCONTENT, long createTime, long id) {
        this.subtitleAUTHOR = subtitleAUTHOR;
        this.subtitleTITLE = subtitleTITLE;
        this.sourceCONTENT = sourceCONTENT;
        this.createTime = createTime;
        this.id = id;
    }

    public Card(){}

    /**
     * Built by string concatenation, so a null text field prints as the word null inside its
     * quotes.
     */
    @Override
    public String toString() {
        return "Movie{" +
                "createTime=" + createTime +
                ", subtitleAUTHOR='" + subtitleAUTHOR + '\'' +
                ", subtitleTITLE='" + subtitleTITLE + '\'' +
                ", sourceCONTENT='" + sourceCONTENT + '\'' +
                ", id=" + id +
                '}';
    }
}
