// Stand-in for Minecraft's ComponentSerialization: a Component as {"translate": key, "with": [args]}.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeStart(JsonOps ops, Component text) { return DataResult.success(toJson(text)); }

        @Override
        public DataResult<Component> parse(JsonOps ops, JsonElement json) {
            try {
                return DataResult.success(fromJson(json));
            } catch (RuntimeException e) { return DataResult.error("Malformed component: " + json); }
        }
    };

    private static JsonObject toJson(Component text) {
        JsonObject json = new JsonObject();
        json.addProperty("translate", text.key);
        if (text.args.length == 0) return json;
        JsonArray with = new JsonArray();
        for (Object a : text.args) with.add(a instanceof Component c ? toJson(c) : a instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a)));
        json.add("with", with);
        return json;
    }

    /**
     * Reads only objects with a translate key; a plain string or a text object, which Minecraft
     * reads as literal text, fails here and parse turns it into an error.
     */
    private static Component fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        List<Object> args = new ArrayList<>();
        if (o.has("with")) {
            for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonObject() ? fromJson(a) : a.getAsJsonPrimitive().isNumber() ? a.getAsNumber() : a.getAsString());
        }
        return Component.translatable(o.get("translate").getAsString(), args.toArray());
    }

    private ComponentSerialization() { }
}
