/*
 * Plugs JsonUtil into ARouter as its SerializationService, so routed object parameters go to and
 * from JSON through the app's own helper; init needs no setup.
 */
package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.sydevex.baseframework.util.JsonUtil;

import java.lang.reflect.Type;

public class JsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return JsonUtil.parse(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtil.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // This is an unchecked cast, so a wrong Type only shows up as a ClassCastException where
        // the caller uses the result.
        return (T) JsonUtil.parse(input, clazz);
    }

    @Override
    public void init(Context context) {

    }
}
