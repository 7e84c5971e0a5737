/*
 * Builds one shared Retrofit REST client on top of an OkHttp client, and supplies an Rx
 * transformer that unwraps response envelopes. init must run first: it captures device strings and
 * the application context, then createClient wires an interceptor that stamps every request with
 * device headers and query parameters, plus uid and token when a user exists. The transformer
 * returns data only for status 0, normalises other failures into three app exception types,
 * subscribes on the io scheduler and delivers results on the Android main thread.
 */
package cc.zenrirex.app.network;

import android.content.Context;
import android.os.Build;

import cc.zenrirex.app.R;
import cc.zenrirex.app.exception.ErrorInfoException;
import cc.zenrirex.app.exception.NoNetException;
import cc.zenrirex.app.exception.ServerErrorException;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.util.AppUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.OkHttpUtils;
import cc.zenrirex.core.common.utils.L;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpClient {
    /**
     * volatile is required by the double-checked locking below so other threads never see a partly
     * constructed instance.
     */
    private static volatile HttpClient instance;
    private Context context;

    private RestAdapter.Builder builder;
    private RestAdapter restAdapter;

    /**
     * Null until init has run createClient.
     */
    RestApi restApi;
    private String OSType = "";
    private String clientAgent = "";


    public static HttpClient getInstance() {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }


    /**
     * Calling init again recomputes the device strings and rebuilds the adapter on the same
     * builder.
     */
    public synchronized void init(Context context){
        OSType ="android"+ Build.VERSION.RELEASE + "-" + Build.MANUFACTURER + Build.MODEL;
        clientAgent = "zenrirex/1.0/1"+ "/android/" + Build.VERSION.RELEASE + "/" + Build.MODEL + "/" + AppUtil.getPhoneIMSI(context);
        // The application context is kept, not the caller's, because the transformer and
        // interceptor use it long after init returns.
        this.context = context.getApplicationContext();
        createClient();
    }


    public <T extends DataResponse<V>, V> Observable.Transformer<T, V> applySchedulers() {
        return new Observable.Transformer<T, V>() {

            @Override
            public Observable<V> call(Observable<T> tObservable) {
                return tObservable.map(new Func1<T, V>() {
                    @Override
                    public V call(T t) {
                        // A non-zero status, e.g. 3, throws ErrorInfoException with the error text
                        // and 3; onErrorResumeNext below then re-emits it unchanged.
                        if (t.getStatus() != 0) {
                            throw new ErrorInfoException(t.getError(), t.getStatus());
                        }
                        return t.getData();
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends V>>() {
                    @Override
                    public Observable<? extends V> call(final Throwable throwable) {
                        // Errors already of the three app types pass through; any other, such as a
                        // transport or conversion error, becomes NoNetException when checkNetState
                        // reports no connection, otherwise ServerErrorException.
                        if (!(throwable instanceof ErrorInfoException) && !(throwable instanceof NoNetException) && !(throwable instanceof ServerErrorException)){
                            if (!CommonUtil.checkNetState(context)) {
                                return Observable.<V>error(new NoNetException(context.getString(R.string.no_net)));
                            }
                            return Observable.<V>error(new ServerErrorException(context.getString(R.string.server_error)));
                        }
                        return Observable.<V>error(throwable);
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private void createClient() {
        OkHttpClient client = OkHttpUtils.getInstance(context);
        OkClient serviceClient = new OkClient(client);
        // The builder survives repeated init calls, so each setter here overwrites the previous
        // value.
        if (builder == null) {
            builder = new RestAdapter.Builder();
        }
        builder.setEndpoint("https://203.0.113.10:9999/");
        builder.setConverter(new GsonConverter(GsonUtils.newInstance()));
        // Runs for each request, so the timestamp and the current user are read fresh; login or
        // logout takes effect without rebuilding the adapter.
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("salt", "zenrirex");
                request.addHeader("timestamp", DateUtil.getTimestamp());
                request.addHeader("Client-Agent", clientAgent);
                L.i(clientAgent);
                request.addQueryParam("clientVersion", "1.0");
                // seriesNumber is added only when a value is available.
                if (AppUtil.getPhoneIMSI(context) != null){
                    request.addQueryParam("seriesNumber",""+ AppUtil.getPhoneIMSI(context));
                }
                request.addQueryParam("osType", OSType);
                request.addQueryParam("version", AppUtil.getVersion(context));
                // uid and token go out both as headers and as query parameters.
                if (UserHelper.getInstance().isHaveUser()){
                    request.addHeader("uid",UserHelper.getInstance().getUser().getUid());
                    request.addHeader("token",UserHelper.getInstance().getUser().getToken());
                    request.addQueryParam("uid", UserHelper.getInstance().getUser().getUid());
                    request.addQueryParam("token", UserHelper.getInstance().getUser().getToken());

                }

            }
        });
        builder.setClient(serviceClient);
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        restAdapter = builder.build();
        // restApi is usable only after this line has run.
        restApi = restAdapter.create(RestApi.class);
    }
    /**
     * put first stores cookies through the standard CookieManager, then scans each Set-Cookie
     * value containing RSESSIONID= and splits it on semicolons to inspect the first name=value
     * pair.
     */
    class MyCookieManager extends CookieManager {
        @Override
        public void put(URI uri, Map<String, List<String>> stringListMap) throws IOException {
            super.put(uri, stringListMap);
            if (stringListMap != null && stringListMap.get("Set-Cookie") != null) {
                for (String s : stringListMap.get("Set-Cookie")) {
                    if (s.contains("RSESSIONID=")) {
                        String[] obj = s.split(";");
                        if (obj.length > 0 && obj[0].contains("RSESSIONID=")) {
                        }

                    }
                }
            }
        }
    }

}
