/*
 * Fetches the sticker list in response to bus events. A StickersRequest posted on the default
 * EventBus reaches onEventAsync, which makes the blocking Retrofit call. It then posts back either
 * a StickersResponse holding the reply or an empty StickersResponseError. The one shared instance
 * keeps the ICameraAPI proxy built on the first getInstance call.
 */
package cc.zenrirex.app.manager.camera;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.manager.vo.DataResponse;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

public class CameraManager {

    private static CameraManager sInstance;
    private ICameraAPI mICameraAPI;

    /**
     * Synchronized so two first calls cannot both build a proxy; only the call that creates the
     * instance reads the context.
     */
    public static synchronized CameraManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraManager();
            RestAdapter restAdapter = RestClient.getAdapter(context);
            sInstance.mICameraAPI = restAdapter.create(ICameraAPI.class);
        }
        return sInstance;
    }

    /**
     * EventBus runs methods named onEventAsync on a background thread, so the synchronous request
     * never blocks the thread that posted the event.
     */
    @SuppressWarnings("unused")
    public void onEventAsync(StickersRequest request) {
        try {
            DataResponse<Sticks> dataResponse = mICameraAPI.
                    getStickers(HttpUrl.STICKER.getUrl(),
                            request.getVersion(), request.getUid(), request.getToken());
            EventBus.getDefault().post(new StickersResponse(dataResponse));
        } catch (Throwable e) {
            EventBus.getDefault().post(new StickersResponseError());
        }
    }

    public static class StickersRequest {
        private String version = HttpUrl.VERSION.getUrl();
        private String uid;
        private String token;

        public StickersRequest(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }

        public String getVersion() {
            return version;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }

    public static class StickersResponseError {
    }

    public static class StickersResponse {
        private DataResponse<Sticks> dataResponse;

        public DataResponse<Sticks> getDataResponse() {
            return dataResponse;
        }

        public StickersResponse(DataResponse<Sticks> dataResponse) {
            this.dataResponse = dataResponse;
        }
    }

}
