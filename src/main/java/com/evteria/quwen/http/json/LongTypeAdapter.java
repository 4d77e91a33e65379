package com.evteria.quwen.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * desc   : 长整型类型适配器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number value = super.read(reader);
        if (value != null) {
            // Values pass through a double, so integers above 2^53 may lose low digits.
            return value.longValue();
        }
        return null;
    }
}
