/*
 * Narrows the double parser's result to int by truncating toward zero, so 3.9 gives 3 and -3.9
 * gives -3. A value such as 1e10 saturates at Integer.MAX_VALUE, and null stays null.
 */
package com.evteria.quwen.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * desc   : 整型类型适配器
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number value = super.read(reader);
        if (value != null) {
            return value.intValue();
        }
        return null;
    }
}
