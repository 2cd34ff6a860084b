// Stand-in for Minecraft's Component: a translatable text, read as English through the lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraftforge.fml.ModList;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    /** The English text, with each %s filled in; an unknown key stays the key, and missing arguments leave the text as it is. */
    public String getString() {
        Object[] filled = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        String text = english().getOrDefault(key, key);
        try {
            return String.format(text, filled);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    @Override
    public String toString() { return getString(); }

    @SuppressWarnings("unchecked")
    private static Map<String, String> english() {
        Map<String, String> texts = new HashMap<>();
        for (String namespace : ModList.get().namespaces()) {
            InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
            if (in != null) texts.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
        return texts;
    }
}
