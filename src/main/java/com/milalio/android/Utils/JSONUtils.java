/*
 * Readers for org.json objects that never throw and fall back to a default instead. The string and
 * number readers go through getJsonString, which turns a null object, a missing key or JSON null
 * into "", so parsing that string decides the result. The time helpers read a millisecond
 * timestamp through getJsonLong and turn it into a formatted date, a remaining-time text or a
 * today/yesterday label. getJsonMoney turns an integer amount in hundredths into a two-decimal
 * string.
 */
package com.milalio.android.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public final static String PatternYYYYMMDD = "yyyy-MM-dd";

    /**
     * getString turns non-string values into text, so 5 gives "5" and JSON null gives "null",
     * which is then mapped to "".
     */
    public static String getJsonString(JSONObject jsonObject, String name) {
        String result = "";
        if (jsonObject == null) {
            result = "";
        } else {
            if (!jsonObject.has(name)) {
                result = "";
            } else {
                try {
                    result = jsonObject.getString(name);
                    if ("null".equals(result)) {
                        result = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Keeps the text before the first space: "d t" gives "d". An empty value splits into one empty
     * element and stays "".
     */
    public static String getJsonTimeString(JSONObject jsonObject, String name) {
        String result = getJsonString(jsonObject, name);
        //去除时分秒
        String[] array = result.split(" ");
        if (array != null && array.length > 0) {
            result = array[0];
        }
        return result;
    }

    /**
     * A missing or unparsable value reads as 0 and is formatted as the epoch in the device's
     * default time zone.
     */
    public static String getJsonTimeMillis(JSONObject jsonObject, String name,
                                           String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        long t = getJsonLong(jsonObject, name);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(t));
    }

    /**
     * Gives the time left until t in the largest unit strictly exceeded, truncated. For example,
     * 90000000 ms ahead gives 1天, and exactly 86400000 gives 24小时. Past times and times 1000 ms or
     * less ahead give "".
     */
    public static String getJsonTimeLast(JSONObject jsonObject, String name) {
        long t = getJsonLong(jsonObject, name);
        String result = "";
        try {
            long currentT = System.currentTimeMillis();

            if (t - currentT > 86400000L) {
                result = (t - currentT) / 86400000L + "天";

            } else if (t - currentT > 3600000L) {
                result = (t - currentT) / 3600000L + "小时";

            } else if (t - currentT > 60000L) {
                result = (t - currentT) / 60000L + "分钟";

            } else if (t - currentT > 1000L) {
                result = (t - currentT) / 1000L + "秒";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJsonTimeLine(JSONObject jsonObject, String name) {
        long t = getJsonLong(jsonObject, name);

        // Integer division on the local time truncates to the start of the current local day: in
        // UTC, now = 90000000 gives 86400000.
        long now = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getOffset(now);
        long currentDay = (now + offset) / 86400000L
                * 86400000L - offset;
        long yestDay = currentDay - 86400000L;

        String result = "";
        try {
            // Comparisons are strict: a timestamp exactly at the start of today counts as
            // yesterday, and one exactly at the start of yesterday gets a date.
            if (t > currentDay) {
                result = "今天";
            } else if (t > yestDay) {
                result = "昨天";
            } else {
                // Reads the field again and formats it as yyyy-MM-dd in local time.
                result = getJsonTimeMillis(jsonObject, name, PatternYYYYMMDD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a null object, a missing key, JSON null, or a value that is not an object;
     * in the last case the exception is caught.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String name) {
        JSONObject json = null;
        if (jsonObject != null && jsonObject.has(name)) {
            try {
                if (!jsonObject.isNull(name)) {
                    json = jsonObject.getJSONObject(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
        JSONArray array = null;
        if (jsonObject == null) {
            array = null;
        } else {
            if (!jsonObject.has(name)) {
                array = null;
            } else {
                try {
                    // The value is read as text first, so JSON null and an empty string give null.
                    // A non-array value throws inside getJSONArray and is caught.
                    if (!jsonObject.getString(name).equals("null") && !jsonObject.getString(name).equals("")) {
                        array = jsonObject.getJSONArray(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    /**
     * Returns -1 for a missing, blank or non-integer value, including "1.5", so it cannot be told
     * apart from a stored -1.
     */
    public static int getJsonInt(JSONObject jsonObject, String name) {
        int result = -1;
        String s = getJsonString(jsonObject, name);
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as the version above, but the caller picks the fallback.
     */
    public static int getJsonInt(JSONObject jsonObject, String name,
                                 int defaultV) {
        int result = defaultV;
        String s = getJsonString(jsonObject, name);
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1f when the text does not parse as a float.
     */
    public static float getJsonFloat(JSONObject jsonObject, String name) {
        float result = -1f;
        String s = getJsonString(jsonObject, name);
        try {
            result = Float.parseFloat(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static float getJsonFloat(JSONObject jsonObject, String name,
                                     float defaultV) {
        float result = defaultV;
        String s = getJsonString(jsonObject, name);
        try {
            result = Float.parseFloat(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Calls getBoolean directly, so a null object, a missing key or a non-boolean value all end in
     * a caught exception and false.
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String name) {
        boolean result = false;
        try {
            result = jsonObject.getBoolean(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 when the text does not parse.
     */
    public static double getJsonDouble(JSONObject jsonObject, String name) {
        double result = 0;
        String s = getJsonString(jsonObject, name);
        try {
            result = Double.parseDouble(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decimal text such as "1.5" fails parseLong and gives 0; every time helper relies on this, so
     * a missing timestamp becomes 0.
     */
    public static long getJsonLong(JSONObject jsonObject, String name) {
        long result = 0;
        String s = getJsonString(jsonObject, name);
        try {
            result = Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null object or a missing key gives "".
     */
    public static String getJsonMoney(JSONObject jsonObject, String name) {
        String result = null;
        if (jsonObject == null) {
            result = "";
        } else {

            if (!jsonObject.has(name)) {
                result = "";
            } else {
                try {
                    result = jsonObject.getString(name);
                    // The value is in hundredths: "1234" becomes "12.34". JSON null or a non-integer
                    // value gives "".
                    int a = Integer.parseInt(result);
                    double f = a * 1.0;
                    double f1 = f / 100.0;
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings. Amounts outside int range fail parseInt and give "".
                    result = String.format("%.2f", f1);

                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }
            }
        }
        return result;
    }
}
