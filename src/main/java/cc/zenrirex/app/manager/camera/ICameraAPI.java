/*
 * Declares the server calls as Retrofit synchronous methods. Every call is a form-encoded POST
 * whose relative path is passed in at call time, so one interface can reach any endpoint under the
 * adapter's base URL. Every request sends version, uid and token as form fields. Replies are
 * converted into DataResponse wrappers, except collect, which yields a Check. Because the
 * adapter's error handler rethrows the RetrofitError, each method declares Throwable and blocks
 * its calling thread until the reply or failure arrives.
 */
package cc.zenrirex.app.manager.camera;

import cc.zenrirex.app.manager.camera.vo.MovieTypes;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.camera.vo.Waters;
import cc.zenrirex.app.manager.vo.Check;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ICameraAPI {
    /**
     * encode = false puts the url argument into the path without escaping, so a value that
     * contains slashes keeps them as path separators.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<Sticks> getStickers(@Path(value = "url", encode = false) String url,
                                     @Field("version") String version, @Field("uid") String uid,
                                     @Field("token") String token) throws Throwable;

    /**
     * Sends isCollection and subtitleId for one entry; the reply is a Check rather than a
     * DataResponse, so callers read it differently from the other calls.
     */
    @FormUrlEncoded
    @POST("/{url}")
    Check collect(@Path(value = "url", encode = false) String url,
                  @Field("version") String version,
                  @Field("uid") String uid, @Field("token") String token,
                  @Field("isCollection") String isCollection,
                  @Field("subtitleId") String subtitleId) throws Throwable;

    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<MovieTypes> getMovieTypes(@Path(value = "url", encode = false) String url,
                                           @Field("version") String version,
                                           @Field("uid") String uid,
                                           @Field("token") String token) throws Throwable;

    /**
     * offset is a string form field, so callers paging through results must turn the numeric
     * position into text themselves.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<Movies> getMovies(@Path(value = "url", encode = false) String url,
                                   @Field("version") String version,
                                   @Field("uid") String uid,
                                   @Field("token") String token,
                                   @Field("offset") String offset)
            throws Throwable;


    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<Movies> getMyCollection(@Path(value = "url", encode = false) String url,
                                         @Field("version") String version,
                                         @Field("uid") String uid,
                                         @Field("token") String token,
                                         @Field("offset") String offset) throws Throwable;

    /**
     * Same paging as getMovies, with type_id added to the form.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<Movies> getMoviesByTypeId(@Path(value = "url", encode = false) String url,
                                           @Field("version") String version,
                                           @Field("uid") String uid,
                                           @Field("token") String token,
                                           @Field("offset") String offset,
                                           @Field("type_id") String typeId) throws Throwable;

    /**
     * keyword travels in the form body rather than the path, so it is form-encoded and not
     * path-escaped.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<Movies> search(@Path(value = "url", encode = false) String url,
                                @Field("version") String version,
                                @Field("uid") String uid,
                                @Field("token") String token,
                                @Field("offset") String offset,
                                @Field("keyword") String keyword) throws Throwable;

    /**
     * lat and lng are sent as strings, so the server receives exactly the precision the caller
     * formats into them.
     */
    @FormUrlEncoded
    @POST("/{url}")
    DataResponse<Waters> getWaterMarks(@Path(value = "url", encode = false) String url,
                                       @Field("version") String version,
                                       @Field("uid") String uid,
                                       @Field("token") String token,
                                       @Field("lat") String lat,
                                       @Field("lng") String lng,
                                       @Field("offset") String offset) throws Throwable;
}
