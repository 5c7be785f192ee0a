/*
 * Reads and writes ChatEntity.Attr as a JSON object through Gson's streaming API. The keys ctagid
 * and audit go to typed setters, and every other key is kept as a raw JsonElement in an
 * extra-field map. write emits the two known keys and then the map entries, so unknown keys
 * survive a read-write round trip.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalrerex.sdk.module.ChatEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChatAttrTypeAdapter extends TypeAdapter<ChatEntity.Attr> {

    /**
     * Gson's built-in adapter for JSON trees of any shape, used for the extra values.
     */
    private static final TypeAdapter<JsonElement> PROXY = TypeAdapters.JSON_ELEMENT;

    @Override
    public ChatEntity.Attr read(JsonReader jsonReader) throws IOException {
        // An array where an object is expected is consumed whole, leaving the reader past it, and
        // no attr is built.
        if(jsonReader.peek()== JsonToken.BEGIN_ARRAY){
            jsonReader.skipValue();
            return null;
        }
        ChatEntity.Attr attr = new ChatEntity.Attr();
        Map<String,JsonElement> extraMap = new HashMap<>();
        jsonReader.beginObject();
        try {
            while (jsonReader.hasNext()){
                String name=jsonReader.nextName();
                switch (name)
                {
                    case "ctagid":
                        // A value that nextInt cannot turn into an int, such as "abc", 1.5 or
                        // null, is skipped, so the field keeps its default and the loop moves on
                        // to the next key.
                        try {
                            attr.setCtagid(jsonReader.nextInt());
                        } catch (NumberFormatException | IllegalStateException e) {
                            jsonReader.skipValue();
                        }
                        break;
                    case "audit":
                        try {
                            attr.setAudit(jsonReader.nextInt());
                        } catch (NumberFormatException | IllegalStateException e) {
                            jsonReader.skipValue();
                        }
                        break;
                    default:
                        // Any other key lands here; if a key repeats, the HashMap keeps the last
                        // value.
                        extraMap.put(name,PROXY.read(jsonReader));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonReader.endObject();
        // The map is attached even when it is empty.
        attr.setExtraFields(extraMap);
        return attr;
    }

    @Override
    public void write(JsonWriter jsonWriter, ChatEntity.Attr attr) throws IOException {
        if (attr == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.
                beginObject().
                name("ctagid").
                value(attr.getCtagid()).
                name("audit").
                value(attr.getAudit());
        // read never puts ctagid or audit into this map, so after a round trip each of them is
        // written once.
        if(attr.getExtraFields()!= null){
            for (Map.Entry<String, JsonElement> entry : attr.getExtraFields().entrySet()) {
                jsonWriter.name(entry.getKey());
                PROXY.write(jsonWriter, entry.getValue());
            }
        }

        jsonWriter.endObject();
    }
}
