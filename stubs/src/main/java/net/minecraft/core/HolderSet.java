// Stand-in for Minecraft's HolderSet: a list of holders, or a named tag resolved when read.
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>>
{
    List<Holder<T>> holders();

    default Optional<TagKey<T>> unwrapKey() {
        return Optional.empty();
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return holders().iterator();
    }

    default boolean contains(T value) {
        return holders().stream().anyMatch(holder -> holder.value() == value);
    }

    static <T> HolderSet<T> direct(List<Holder<T>> holders) {
        List<Holder<T>> copy = List.copyOf(holders);
        return () -> copy;
    }

    /** A tag, read from its registry each time, so it follows the tags that are loaded later. */
    record Named<T>(Registry<T> registry, TagKey<T> key) implements HolderSet<T>
    {
        @Override
        public List<Holder<T>> holders() {
            // A tag that was never bound reads as empty here, unlike Minecraft, where reading a
            // named set before its tag is bound throws.
            return registry.getTagOrEmpty(key);
        }

        @Override
        public Optional<TagKey<T>> unwrapKey() {
            return Optional.of(key);
        }
    }

    /** Reads "id", "#tag" or a list of ids; an unknown id fails. */
    static <T> Codec<HolderSet<T>> codec(Registry<T> registry) {
        return Codec.of(set -> {
            if (set.unwrapKey().isPresent()) {
                return new JsonPrimitive("#" + set.unwrapKey().get().location());
            }
            List<JsonElement> ids = set.holders().stream().map(holder -> (JsonElement) new JsonPrimitive(registry.getKey(holder.value()).toString())).toList();
            if (ids.size() == 1) {
                return ids.getFirst();
            }
            JsonArray array = new JsonArray();
            ids.forEach(array::add);
            return array;
        }, json -> {
            if (json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
                return registry.getOrThrow(TagKey.create(registry.key(), Identifier.parse(json.getAsString().substring(1))));
            }
            List<Holder<T>> holders = new ArrayList<>();
            for (JsonElement id : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
                holders.add(registry.wrapAsHolder(registry.getValueOrThrow(Identifier.parse(id.getAsString()))));
            }
            return direct(holders);
        });
    }
}
