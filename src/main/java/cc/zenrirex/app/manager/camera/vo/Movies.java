/*
 * Holds one page of Movie entries from the list, collection and search calls, under the field
 * subtitles.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.List;

public class Movies implements Serializable {

    private List<Movie> subtitles;

    public List<Movie> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<Movie> movies) {
        this.subtitles = movies;
    }
}
