/*
 * Holds the list of MovieType entries from a getMovieTypes reply, stored under the field name
 * subtitles.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.List;

public class MovieTypes implements Serializable {

    private List<MovieType> subtitles;

    public List<MovieType> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<MovieType> movieTypes) {
        this.subtitles = movieTypes;
    }
}
