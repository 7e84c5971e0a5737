/*
 * Unchecked exception that carries a server error message along with its status code.
 */
package cc.zenrirex.app.exception;

/**
 * 服务器返回的错误（status 不为 0）
 */
public class ErrorInfoException extends RuntimeException {
    private final int status;

    public ErrorInfoException(String error, int status) {
        super(error);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
