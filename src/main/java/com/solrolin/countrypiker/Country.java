package com.solrolin.countrypiker;

import android.content.Context;

import java.util.Locale;

/**
 * One country of the picker: name, ISO code and dial code with its '+'.
 */
public class Country {
    private final String code;
    private final String name;
    private final String dialCode;
    private int flag = -1;

    public Country(String code, String name, String dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Finds the drawable named flag_ and the lower-case code; -1 where the app has none.
     */
    public void loadFlagByCode(Context context) {
        int id = context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.ENGLISH),
                "drawable", context.getPackageName());
        flag = id == 0 ? -1 : id;
    }
}
