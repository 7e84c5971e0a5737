/*
 * Retrofit interface for NetClient; stickers issues a GET to stickerList relative to the url given
 * to initNet.
 */
package cc.zenrirex.app.network;

import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.GET;

import rx.Observable;

public interface RestService {

    @GET("/stickerList")
    Observable<DataResponse<Sticks>> stickers();

}
