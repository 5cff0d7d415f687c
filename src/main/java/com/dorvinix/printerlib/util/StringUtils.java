package com.dorvinix.printerlib.util;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Splits at every occurrence of sep, taken literally.
     */
    public static String[] split(String s, String sep) {
        return s.split(Pattern.quote(sep));
    }
}
