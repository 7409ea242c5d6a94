// Stand-in for the Minecraft interface of that name: literal or translated text.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Component {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static Map<String, String> language;

    private final String text;
    /** Null for literal text; otherwise text is the translation key. */
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** A key with no text shows as the key, as in the game. */
    public String getString() {
        // Translations come only from en_us.json files on the classpath, not from the game's
        // selected language.
        String template = args == null ? null : language().get(text);
        if (template == null) {
            return text;
        }
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // String.format throws on a template it cannot fill; Minecraft itself reads only %s and
        // %n$s and shows the raw template when one is malformed.
        return String.format(Locale.ROOT, template, values);
    }

    /** Reads en_us.json of minecraft and of every mod declared in a neoforge.mods.toml on the classpath. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            ClassLoader loader = Component.class.getClassLoader();
            Set<String> namespaces = new LinkedHashSet<>(Set.of("minecraft"));
            try {
                for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                    Matcher matcher = MOD_ID.matcher(read(toml));
                    while (matcher.find()) {
                        namespaces.add(matcher.group(1));
                    }
                }
                for (String namespace : namespaces) {
                    for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        JsonParser.parseString(read(file)).getAsJsonObject().entrySet()
                            .forEach(entry -> loaded.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            language = loaded;
        }
        return language;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
