package cc.zenrirex.app.model.edit;

/**
 * A card effect entry (the card lists of this app stay empty).
 */
public class CardEffect {
}
