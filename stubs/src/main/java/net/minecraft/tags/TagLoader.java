// Stand-in for Minecraft's tag loader: reads one registry's tags from the data packs and binds them.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public final class TagLoader
{
    private TagLoader() {}

    /**
     * Reads data/<ns>/tags/<folder>/**.json. An entry is an id, a "#tag", or {"id", "required"}; a missing
     * optional entry is left out, a missing required one fails its tag, which then stays unbound.
     */
    public static <T> void load(ResourceManager resources, Registry<T> registry, String folder, Consumer<String> log) {
        // Here a later pack's file for a tag replaces an earlier one's whole file, and "replace"
        // is never read, whereas Minecraft merges entries across packs unless replace is true.
        Map<Identifier, JsonElement> files = resources.listJson("tags/" + folder);
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        for (Identifier id : files.keySet()) {
            try {
                List<Holder<T>> values = resolve(files, registry, id, new HashSet<>());
                tags.put(TagKey.create(registry.key(), id), values);
            } catch (IllegalStateException e) {
                log.accept("Couldn't load tag " + folder + " " + id + ": " + e.getMessage());
            }
        }
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolve(Map<Identifier, JsonElement> files, Registry<T> registry, Identifier tag, Set<Identifier> visiting) {
        if (!visiting.add(tag)) {
            throw new IllegalStateException("tag " + tag + " contains itself");
        }
        List<Holder<T>> values = new ArrayList<>();
        for (JsonElement entry : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            String id = entry instanceof JsonObject object ? object.get("id").getAsString() : entry.getAsString();
            boolean required = !(entry instanceof JsonObject object && object.has("required")) || entry.getAsJsonObject().get("required").getAsBoolean();
            if (id.startsWith("#")) {
                Identifier nested = Identifier.parse(id.substring(1));
                if (files.containsKey(nested)) {
                    resolve(files, registry, nested, visiting).stream().filter(holder -> !values.contains(holder)).forEach(values::add);
                } else if (required) {
                    throw new IllegalStateException("missing tag " + nested);
                }
            } else {
                T value = registry.get(Identifier.parse(id));
                if (value != null) {
                    values.add(registry.wrapAsHolder(value));
                } else if (required) {
                    throw new IllegalStateException("missing " + id);
                }
            }
        }
        visiting.remove(tag);
        return values;
    }
}
