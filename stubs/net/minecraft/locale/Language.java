// Stand-in for Minecraft's Language: en_us only.
package net.minecraft.locale;

import com.google.gson.*;

import java.io.*;
import java.util.*;

public class Language {
    private static Language instance = new Language();
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() { return instance; }
    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }

    public static void load(List<String> namespaces) {
        instance = new Language();
        for (String namespace : namespaces)
            JsonParser.parseReader(new InputStreamReader(Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json"))).getAsJsonObject()
                    .entrySet().forEach(entry -> instance.strings.put(entry.getKey(), entry.getValue().getAsString()));
    }
}
