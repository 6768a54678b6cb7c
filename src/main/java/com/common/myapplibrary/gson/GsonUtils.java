package com.common.myapplibrary.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /** The JSON as an object of the given type; null for empty or invalid JSON. */
    public static Object gsonJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A JSON array as a list of cls; empty for empty or invalid JSON. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        List<T> list = (List<T>) gsonJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list != null ? list : new ArrayList<>();
    }
}
