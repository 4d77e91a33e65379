/*
 * Reads JSON numbers or numeric strings as Double for Gson and is the base parser that the Float,
 * Integer and Long adapters narrow. JSON null stays null, while unparsable or non-numeric input
 * becomes 0.
 */
package com.evteria.quwen.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * desc   : 双精度类型适配器
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();

            case STRING:
                try {
                    // parseDouble trims surrounding spaces, so " 3.5 " gives 3.5. Text such as
                    // "abc" falls to the catch, where the literal 0 is boxed as an Integer rather
                    // than a Double.
                    return Double.parseDouble(reader.nextString());
                } catch (NumberFormatException e) {
                    // 无法解析的字符串按 0 处理
                    return 0;
                }

            case NULL:
                reader.nextNull();
                return null;

            default:
                reader.skipValue();
                // Booleans, arrays and objects are skipped whole and also read as Integer 0.
                return 0;
        }
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
        writer.value(value);
    }
}
