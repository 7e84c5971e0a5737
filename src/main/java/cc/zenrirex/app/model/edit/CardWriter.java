/*
 * Immutable holder of three strings: there are no setters, so values are fixed at construction.
 */
package cc.zenrirex.app.model.edit;

/**
 * Title, author and content text of a card.
 */
public class CardWriter {
    private String title;
    private String user;
    private String content;

    public CardWriter(String title, String user, String content) {
        this.title = title;
        this.user = user;
        this.content = content;
    }

    public String getTitle() { return title; }
    public String getUser() { return user; }
    public String getContent() { return content; }
}
