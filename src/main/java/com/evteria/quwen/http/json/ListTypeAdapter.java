/*
 * Deserializes a JSON array into an ArrayList by handing each element back to Gson with the list's
 * declared element type, so adapters registered for that type also apply to the items. Input that
 * is not an array, such as an object or a string, yields null instead of a list.
 */
package com.evteria.quwen.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : List 类型适配器
 */
public class ListTypeAdapter implements JsonDeserializer<List> {

    @Override
    public List deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {

        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();

            // The target type must be parameterized, for example List<String>; a raw List type
            // fails this cast with a ClassCastException.
            ParameterizedType parameterizedType = (ParameterizedType) typeOfT;
            Type type = parameterizedType.getActualTypeArguments()[0];
            // An empty JSON array produces an empty list, not null.
            List list = new ArrayList();

            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                Object object = context.deserialize(element, type);
                list.add(object);
            }
            return list;
        }

        return null;
    }
}
