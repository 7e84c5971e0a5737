/*
 * Unchecked exception holding just a detail message; no throws clause is required.
 */
package cc.zenrirex.app.exception;

/**
 * 服务器异常
 */
public class ServerErrorException extends RuntimeException{

    public ServerErrorException(String detailMessage) {
        super(detailMessage);
    }
}
