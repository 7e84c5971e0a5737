/*
 * Each constant carries a fixed string, which getUrl returns unchanged.
 */
package cc.zenrirex.app.enim;

public enum HttpUrl {

    VERSION("1.0"), STICKER("stickerList");

    private String url;

    private HttpUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
