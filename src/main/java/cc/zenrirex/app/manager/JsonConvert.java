/*
 * Retrofit converter backed by the Gson from GsonUtils, which writes null fields out.
 */
package cc.zenrirex.app.manager;

import cc.zenrirex.app.util.GsonUtils;

import retrofit.converter.GsonConverter;

/**
 * JSON converter of the sticker service: Gson into the declared generic type.
 */
public class JsonConvert extends GsonConverter {
    public JsonConvert() {
        super(GsonUtils.newInstance());
    }
}
