// Stand-in for NeoForge's DataMapProvider: only the members this mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * Writes each data map built in gather to
 * data/<map namespace>/data_maps/<registry path>/<map path>.json.
 */
public abstract class DataMapProvider implements DataProvider
{
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<DataMapType<?, ?>, Builder<?, ?>> builders = new LinkedHashMap<>();

    protected DataMapProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather(HolderLookup.Provider provider);

    @SuppressWarnings("unchecked")
    public <T, R> Builder<T, R> builder(DataMapType<R, T> type)
    {
        return (Builder<T, R>) builders.computeIfAbsent(type, key -> new Builder<>(type));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache)
    {
        return lookupProvider.thenCompose(lookup -> {
            builders.clear();
            gather(lookup);
            List<CompletableFuture<?>> futures = new ArrayList<>();
            builders.forEach((type, builder) -> {
                // Only the registry's path names the folder, so a map on a registry outside the
                // minecraft namespace lands in the wrong place. NeoForge puts such a registry's
                // namespace in as a further folder.
                String folder = "data_maps/" + type.registryKey().location().getPath();
                futures.add(DataProvider.saveStable(cache, builder.toJson(),
                        output.createPathProvider(PackOutput.Target.DATA_PACK, folder).json(type.id())));
            });
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName()
    {
        return "Data Maps";
    }

    public static class Builder<T, R>
    {
        private final DataMapType<R, T> type;
        private final JsonObject values = new JsonObject();

        Builder(DataMapType<R, T> type)
        {
            this.type = type;
        }

        /**
         * Gives the entry the value, loaded only when all the conditions hold.
         */
        public Builder<T, R> add(ResourceKey<R> key, T value, boolean replace, ICondition... conditions)
        {
            String id = key.location().toString();
            if (values.has(id)) {
                throw new IllegalStateException("Duplicate entry " + id + " in data map " + type.id());
            }
            JsonObject entry = new JsonObject();
            entry.add("value", type.codec().encode(value));
            if (replace) {
                entry.addProperty("replace", true);
            }
            ICondition.write(entry, conditions);
            values.add(id, entry);
            return this;
        }

        JsonObject toJson()
        {
            JsonObject json = new JsonObject();
            json.add("values", values);
            return json;
        }
    }
}
