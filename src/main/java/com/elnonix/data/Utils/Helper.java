package com.elnonix.data.Utils;

import android.content.Context;

/**
 * Reads the stored price/value pairs from the SharedPreferences file MyPref. A missing key gives "".
 */
public class Helper {

    public String getPrice(String key, Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, "");
    }

    public String getValue(String key, Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, "");
    }
}
