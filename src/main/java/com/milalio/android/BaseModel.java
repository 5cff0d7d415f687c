/*
 * Base for models, with a helper that turns alternating key and value arguments into a request
 * parameter map.
 */
package com.milalio.android;

import java.util.HashMap;

/**
 * Model 基类
 */
public class BaseModel {

    /**
     * 按 键,值,键,值... 组装请求参数, 值为 null 时传 ""
     */
    protected HashMap<String, String> createParamsMap(String... params) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Stops before a key that has no value, so ("a", "1", "b") gives {a=1}.
        for (int i = 0; i + 1 < params.length; i += 2) {
            paramsMap.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        return paramsMap;
    }
}
