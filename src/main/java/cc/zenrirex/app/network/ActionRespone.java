/*
 * Base RxJava Subscriber for network calls. It turns any Throwable into an Errors
 * status-and-message pair, so subclasses implement onNext and onError(Errors) and never handle raw
 * exceptions; completion is ignored.
 */
package cc.zenrirex.app.network;

import cc.zenrirex.app.exception.ErrorInfoException;
import cc.zenrirex.app.exception.NoNetException;
import cc.zenrirex.app.exception.ServerErrorException;

import rx.Subscriber;

public abstract class ActionRespone<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // ErrorInfoException keeps the server's own status code, NoNetException maps to
        // NO_NETWORK, and every other throwable, including ServerErrorException, maps to REEOR
        // with the exception's message.
        if (e instanceof ErrorInfoException) {
            ErrorInfoException errorInfoException = (ErrorInfoException) e;
            onError(new Errors(errorInfoException.getStatus(), e.getMessage()));
        } else if (e instanceof NoNetException) {
            onError(new Errors(Errors.NO_NETWORK, e.getMessage()));
        } else if (e instanceof ServerErrorException) {
            onError(new Errors(Errors.REEOR, e.getMessage()));
        } else {
            onError(new Errors(Errors.REEOR, e.getMessage()));
        }
    }

    public abstract void onError(Errors error);

}
