// Stand-in for Minecraft's Component: a translatable text, resolved through the loaded language files.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    static {
        // The game's own names and the mod's texts; a missing file leaves its keys unresolved.
        for (String namespace : List.of("minecraft", "dalrebex")) {
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in == null) continue;
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
    }

    final String key;
    final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        String text = LANGUAGE.get(key);
        if (text == null) return key;
        // String.format here takes any format specifier; Minecraft's translations accept only %s
        // and %1$s-style arguments.
        return String.format(Locale.ROOT, text, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}
