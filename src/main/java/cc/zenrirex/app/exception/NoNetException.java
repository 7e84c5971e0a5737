/*
 * Unchecked exception with only a message, so throwing methods need not declare it.
 */
package cc.zenrirex.app.exception;

/**
 * 未联网
 */
public class NoNetException extends RuntimeException{

    public NoNetException(String detailMessage) {
        super(detailMessage);
    }
}
