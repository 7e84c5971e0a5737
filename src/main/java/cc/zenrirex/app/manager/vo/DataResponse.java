/*
 * Generic server envelope holding a status, an error text and a payload of type T.
 */
package cc.zenrirex.app.manager.vo;

/**
 * Server envelope: status 0 means success, data holds the payload.
 */
public class DataResponse<T> {
    private int status;
    private String error;
    private T data;

    public int getStatus() { return status; }
    public String getError() { return error; }
    public T getData() { return data; }
}
