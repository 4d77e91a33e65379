/*
 * Converts loosely typed JSON values into Boolean for Gson, accepting numbers and strings as well
 * as real booleans, and writes values back unchanged.
 */
package com.evteria.quwen.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * desc   : 布尔值类型适配器
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                // Only exactly 1 counts as true, so 0 or 2 give false; a fraction such as 1.5
                // makes nextInt throw NumberFormatException.
                return reader.nextInt() == 1;

            case STRING:
                // A case-insensitive "true" gives true; text such as "1" or "yes" gives false.
                return Boolean.parseBoolean(reader.nextString());

            case BOOLEAN:
                return reader.nextBoolean();

            case NULL:
                reader.nextNull();
                return null;

            default:
                // Arrays and objects are consumed whole, so the reader moves past them before null
                // is returned.
                reader.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        writer.value(value);
    }
}
