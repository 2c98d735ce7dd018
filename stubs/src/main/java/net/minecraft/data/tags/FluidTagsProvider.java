// Stand-in for Minecraft's FluidTagsProvider: only the members this mod calls.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

/**
 * Writes each tag added in addTags to data/<namespace>/tags/fluid/<path>.json.
 */
public abstract class FluidTagsProvider implements DataProvider
{
    private final PackOutput.PathProvider tagPath;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<Fluid>, JsonArray> tags = new LinkedHashMap<>();

    protected FluidTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId)
    {
        this.tagPath = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/fluid");
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender tag(TagKey<Fluid> tag)
    {
        return new TagAppender(tags.computeIfAbsent(tag, key -> new JsonArray()));
    }

    /**
     * Writes every tag without checking that its required entries exist, whereas Minecraft's tag
     * provider fails the run when a required reference is missing.
     */
    @Override
    public CompletableFuture<?> run(CachedOutput cache)
    {
        return lookupProvider.thenCompose(lookup -> {
            tags.clear();
            addTags(lookup);
            List<CompletableFuture<?>> futures = new ArrayList<>();
            tags.forEach((tag, values) -> {
                JsonObject json = new JsonObject();
                json.add("values", values);
                futures.add(DataProvider.saveStable(cache, json, tagPath.json(tag.location())));
            });
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName()
    {
        return "Fluid Tags for " + modId;
    }

    public static class TagAppender
    {
        private final JsonArray values;

        TagAppender(JsonArray values)
        {
            this.values = values;
        }

        /**
         * Adds the fluid as an entry that may be missing when the tag loads.
         */
        public TagAppender addOptional(Fluid fluid)
        {
            Identifier id = BuiltInRegistries.FLUID.getKey(fluid);
            if (id == null) {
                throw new IllegalStateException("Unregistered fluid " + fluid);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id.toString());
            entry.addProperty("required", false);
            values.add(entry);
            return this;
        }
    }
}
