/*
 * Base for services bound to an IController; it creates a Handler on the context's main looper so
 * work can be posted to the UI thread.
 */
package cc.zenrirex.app.control;

import android.os.Handler;

import cc.zenrirex.app.model.edit.IDisposable;

public abstract class BaseContextService implements IDisposable {

  private IController mContext;
  protected Handler mHandler;
  protected boolean mDisposed;

  protected BaseContextService(final IController context) {
    this.mContext = context;
    this.mHandler = new Handler(context.getBaseContext().getMainLooper());
  }

  /**
   * Runs the subclass dispose before clearing the fields, so dispose can still use the context and
   * handler; afterward getContext returns null and isActive is false.
   */
  public void internalDispose() {
    dispose();
    mDisposed = true;
    mHandler  = null;
    mContext  = null;
  }

  public IController getContext() {
    return mContext;
  }

  public boolean isActive() {
    return !mDisposed;
  }

}
