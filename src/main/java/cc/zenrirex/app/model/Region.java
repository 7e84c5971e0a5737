/*
 * Models one selectable region: a region string, a numeric country code, a display name and its
 * pinyin. The constructor computes a one-letter section index from the country name once and
 * stores it, so the index reflects the device locale at construction time and does not follow
 * later locale changes.
 */
package cc.zenrirex.app.model;

import android.content.Context;
import android.text.TextUtils;

import cc.zenrirex.app.util.PinYin;

import java.io.Serializable;
import java.util.Locale;

public class Region  implements Serializable {

    private static final String SECTION_UNKNOWN = "#";
    private String mSectionIndex;

    public String region;
    public int countrycode;
    public String countryName;
    public String pinyin;

    public Region(String region, int countrycode, String countryName, String pinyin, Context context) {
        this.region = region;
        this.countrycode = countrycode;
        this.countryName = countryName;
        this.pinyin = pinyin;
        mSectionIndex = getSection(context, countryName);
    }

    public int getCountrycode() {
        return countrycode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getRegion() {
        return region;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Takes the first character of the name and upper-cases it. When the device locale equals
     * Locale.CHINA, that character is replaced by the first character of its PinYin result, if
     * that result is non-empty. Only A to Z survive; anything else, or a null or empty name,
     * yields "#". For example, "brazil" gives 'B', so "B"; "1Land" gives "#".
     */
    private String getSection(Context context, CharSequence string) {
        String result = SECTION_UNKNOWN;
        if (string == null || string.length() ==0) {
            return result;
        }
        char ch = Character.toUpperCase(string.charAt(0));
        String language = context.getResources().getConfiguration().locale.toString();
        if (TextUtils.equals(language, Locale.CHINA.toString())) {
            String py = PinYin.getPinYin(String.valueOf(ch));
            if (!TextUtils.isEmpty(py)) {
                ch = py.charAt(0);
            }
        }

        if (ch >= 'A' && ch <= 'Z') {
            result = Character.toString(ch);
        }
        return result;
    }

    public String getSectionIndex() {
        return mSectionIndex;
    }

}
