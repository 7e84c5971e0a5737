/*
 * Provides a second Retrofit client whose endpoint is supplied at runtime, used here for the
 * sticker list. The order is init to store the context, then initNet to build the adapter;
 * restService is null before that, and isInit reports whether it has happened. Three ways to
 * unwrap a DataResponse are offered: two Transformers and an Operator, which differ in how they
 * map errors and whether they switch threads.
 */
package cc.zenrirex.app.network;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.exception.ErrorInfoException;
import cc.zenrirex.app.exception.NoNetException;
import cc.zenrirex.app.exception.ServerErrorException;
import cc.zenrirex.app.manager.JsonConvert;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.util.CommonUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetClient {
    private static volatile NetClient instance;
    private Context context;
    private RestAdapter.Builder builder;
    private RestAdapter restAdapter;
    RestService restService;
    boolean isInit = false;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the constructed
     * instance visible to all threads.
     */
    public static NetClient getInstance() {

        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }


    /**
     * Only stores the application context; the network checks in all three error paths dereference
     * it, so this must be called before any request fails.
     */
    public synchronized void init(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * May be called again with a new url; the shared builder is reconfigured and restService
     * replaced.
     */
    public void initNet(String url) {
        createClient(url);
    }

    /**
     * Uses applySchedulers2, so the result is delivered on the main thread with errors reduced to
     * ErrorInfoException, NoNetException or ServerErrorException.
     */
    public Observable<Sticks> stickers() {
        return restService.stickers().compose(applySchedulers2());
    }



    /**
     * Unwraps status 0 into its data like applySchedulers2, but sets no schedulers, so the
     * caller's threads are kept.
     */
    public <T extends DataResponse<V>, V> Observable.Transformer<T, V> applySchedulers() {
        return new Observable.Transformer<T, V>() {

            @Override
            public Observable<V> call(Observable<T> tObservable) {
                return tObservable.map(new Func1<T, V>() {
                    @Override
                    public V call(T t) {
                        if (t.getStatus() != 0) {
                            throw new ErrorInfoException(t.getError(), t.getStatus());
                        }
                        return t.getData();
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<V>>() {
                    @Override
                    public Observable<V> call(final Throwable throwable) {
                       // Only the offline case is rewritten, to a NoNetException; while online
                       // every throwable passes through unchanged, including raw I/O errors.
                       if (!CommonUtil.checkNetState(context)) {
                            return Observable.error(new NoNetException("没有网络"));
                        }
                        return Observable.error(throwable);
                    }

                });
            }
        };
    }

    /**
     * Same steps as HttpClient.applySchedulers: a non-zero status becomes ErrorInfoException,
     * unknown throwables become NoNetException or ServerErrorException, work runs on io and
     * results arrive on the main thread.
     */
    public <T extends DataResponse<V>, V> Observable.Transformer<T, V> applySchedulers2() {
        return new Observable.Transformer<T, V>() {

            @Override
            public Observable<V> call(Observable<T> tObservable) {
                return tObservable.map(new Func1<T, V>() {
                    @Override
                    public V call(T t) {
                        if (t.getStatus() != 0) {
                            throw new ErrorInfoException(t.getError(), t.getStatus());
                        }
                        return t.getData();
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<V>>() {
                    @Override
                    public Observable<V> call(final Throwable throwable) {
                        // The three known types are passed on as they are, so an
                        // ErrorInfoException keeps its server status even when the device is
                        // offline.
                        if (!(throwable instanceof ErrorInfoException) && !(throwable instanceof NoNetException) && !(throwable instanceof ServerErrorException)){
                            if (!CommonUtil.checkNetState(context)) {
                                return Observable.error(new NoNetException(context.getString(R.string.no_net)));
                            }
                            return Observable.error(new ServerErrorException(context.getString(R.string.server_error)));
                        }
                        return Observable.error(throwable);
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    /**
     * Becomes true only at the end of createClient and is never reset.
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * Uses JsonConvert and a plain UrlConnectionClient, and its interceptor adds nothing, so these
     * requests carry none of the headers or parameters HttpClient adds.
     */
    private void createClient(String url) {
        if (builder == null) {
            builder = new RestAdapter.Builder();
        }
        builder.setEndpoint(url);
        builder.setConverter(new JsonConvert());
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

            }
        });
        builder.setClient(new UrlConnectionClient());
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        restAdapter = builder.build();
        restService = restAdapter.create(RestService.class);
        // Set last, so isInit returns true only once restService exists.
        isInit = true;
    }


    /**
     * An Observable.Operator alternative for use with lift: onNext forwards the data when status
     * is 0, otherwise it signals ErrorInfoException.
     */
    public  class ResponeDataOperator<T, V extends DataResponse<T>> implements Observable.Operator<T, V> {

        @Override
        public Subscriber<? super V> call(final Subscriber<? super T> subscriber) {
            return new Subscriber<V>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // Only network state is checked here; while online the original throwable is
                    // forwarded unwrapped.
                    if (!CommonUtil.checkNetState(context)) {
                        subscriber.onError(new NoNetException("没有网络"));
                    } else {
                        subscriber.onError(e);
                    }
                }

                @Override
                public void onNext(V v) {
                    // A non-zero status ends the stream with an error rather than emitting a
                    // value.
                    if (v.getStatus() == 0) {
                        subscriber.onNext(v.getData());
                    } else {
                        subscriber.onError(new ErrorInfoException(v.getError(), v.getStatus()));
                    }
                }
            };
        }
    }
}
