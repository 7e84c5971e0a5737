/*
 * Contract for objects that release their resources when dispose is called.
 */
package cc.zenrirex.app.model.edit;

public interface IDisposable {
    void dispose();
}
