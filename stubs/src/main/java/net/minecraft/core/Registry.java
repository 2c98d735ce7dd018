// Stand-in for Minecraft's registries: ids to values in registration order, with aliases and tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T>
{
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<T, Holder<T>> holders = new IdentityHashMap<>();
    private final Map<Identifier, Identifier> aliases = new LinkedHashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(Identifier id, V value) {
        // Only a repeated id fails here. Registering the same value under a second id is accepted
        // and moves its getKey answer to the newer id, whereas Minecraft rejects a duplicate value
        // too.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate " + key.location() + " " + id);
        }
        byId.put(id, value);
        byValue.put(value, id);
        holders.put(value, Holder.direct(value));
        return value;
    }

    public void addAlias(Identifier from, Identifier to) {
        aliases.put(from, to);
    }

    public Map<Identifier, Identifier> aliases() {
        return aliases;
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public T get(Identifier id) {
        return byId.get(aliases.getOrDefault(id, id));
    }

    /** Like get, but an unknown id fails. */
    public T getValueOrThrow(Identifier id) {
        T value = get(id);
        if (value == null) {
            throw new IllegalArgumentException("Unknown " + key.location() + " " + id);
        }
        return value;
    }

    /** A value written as its id; an unknown id fails. */
    public Codec<T> byNameCodec() {
        // An unknown id or an unregistered value throws here, whereas Minecraft's byNameCodec
        // reports either one as an error result.
        return Codec.STRING.xmap(id -> getValueOrThrow(Identifier.parse(id)), value -> getKey(value).toString());
    }

    public boolean containsKey(Identifier id) {
        return get(id) != null;
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Holder<T> wrapAsHolder(T value) {
        return holders.getOrDefault(value, Holder.direct(value));
    }

    public List<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) {
        this.tags = Map.copyOf(tags);
    }

    @Override
    public HolderSet.Named<T> getOrThrow(TagKey<T> tag) {
        return new HolderSet.Named<>(this, tag);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
