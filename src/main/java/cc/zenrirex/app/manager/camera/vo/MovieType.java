/*
 * JSON value object holding one title; it has no setter.
 */
package cc.zenrirex.app.manager.camera.vo;

public class MovieType {
    private String title;

    public String getTitle() { return title; }
}
