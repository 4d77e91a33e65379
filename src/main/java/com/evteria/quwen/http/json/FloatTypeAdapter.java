/*
 * Reads through the double parser and narrows any non-null result to Float. For example, "2.5"
 * gives 2.5f, unparsable text gives 0f, and null stays null.
 */
package com.evteria.quwen.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * desc   : 浮点类型适配器
 */
public class FloatTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number value = super.read(reader);
        if (value != null) {
            return value.floatValue();
        }
        return null;
    }

}
