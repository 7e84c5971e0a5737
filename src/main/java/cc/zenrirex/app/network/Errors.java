/*
 * Holds a status code and a message for reporting a failed request. The static codes are compared
 * against statuses coming from the server or built locally by ActionRespone.
 */
package cc.zenrirex.app.network;

import java.io.Serializable;

public class Errors implements Serializable {

    /**
     * These are mutable statics rather than constants, so any assignment changes them for every
     * caller. Status 0 matches the success check in the response transformers.
     */
    public static int SUCESSS = 0;
    public static int NO_NETWORK = 1001;
    public static int REEOR = 1002;
    public static int POST_DELETE = 30017;

    private int status;
    private String responeMessage;

    public Errors(int status, String responeMessage) {
        this.status = status;
        this.responeMessage = responeMessage;
    }

    public String getResponeMessage() {
        return responeMessage;
    }

    public void setResponeMessage(String responeMessage) {
        this.responeMessage = responeMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
