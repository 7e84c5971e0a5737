/*
 * Retrofit interface HttpClient instantiates; it declares no endpoint methods.
 */
package cc.zenrirex.app.network;

public interface RestApi {
}
