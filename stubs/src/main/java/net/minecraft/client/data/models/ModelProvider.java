// Stand-in for Minecraft's ModelProvider: only the members this mod calls.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Writes the block states, models and item model definitions registerModels gives, after checking
 * that every known block has a block state and every known item a model.
 */
public abstract class ModelProvider implements DataProvider
{
    private final PackOutput.PathProvider blockStatePath;
    private final PackOutput.PathProvider modelPath;
    private final PackOutput.PathProvider itemPath;
    private final String modId;

    public ModelProvider(PackOutput output, String modId)
    {
        this.blockStatePath = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        this.modelPath = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        this.itemPath = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "items");
        this.modId = modId;
    }

    protected Stream<? extends Holder<Block>> getKnownBlocks()
    {
        return ownEntries(BuiltInRegistries.BLOCK);
    }

    protected Stream<? extends Holder<Item>> getKnownItems()
    {
        return ownEntries(BuiltInRegistries.ITEM);
    }

    private <T> Stream<Holder<T>> ownEntries(Registry<T> registry)
    {
        return StreamSupport.stream(registry.spliterator(), false)
                .filter(entry -> registry.getKey(entry).getNamespace().equals(modId))
                .map(registry::wrapAsHolder);
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    @Override
    public CompletableFuture<?> run(CachedOutput cache)
    {
        Map<Block, MultiVariantGenerator> blockStates = new LinkedHashMap<>();
        Map<Identifier, JsonObject> models = new LinkedHashMap<>();
        Map<Item, ItemModel.Unbaked> itemModels = new LinkedHashMap<>();
        registerModels(
                new BlockModelGenerators(blockState -> putNew(blockStates, blockState.block(), blockState), (id, model) -> putNew(models, id, model)),
                new ItemModelGenerators((item, model) -> putNew(itemModels, item, model), (id, model) -> putNew(models, id, model)));

        // Stops at the first block without a block state, unlike Minecraft, which gathers every
        // missing one and names them all in a single exception.
        getKnownBlocks().map(Holder::value).forEach(block -> {
            if (!blockStates.containsKey(block)) {
                throw new IllegalStateException("Missing block state for " + BuiltInRegistries.BLOCK.getKey(block));
            }
        });
        getKnownItems().map(Holder::value).forEach(item -> {
            // A block item without a model of its own shows its block's model.
            if (!itemModels.containsKey(item) && item instanceof BlockItem blockItem) {
                Identifier block = BuiltInRegistries.BLOCK.getKey(blockItem.getBlock());
                itemModels.put(item, ItemModelGenerators.plainModel(block.withPrefix("block/")));
            }
            // Likewise fails on the first item without a model, where Minecraft lists every
            // missing item model in one exception.
            if (!itemModels.containsKey(item)) {
                throw new IllegalStateException("Missing item model for " + BuiltInRegistries.ITEM.getKey(item));
            }
        });

        List<CompletableFuture<?>> futures = new ArrayList<>();
        blockStates.forEach((block, blockState) ->
                futures.add(DataProvider.saveStable(cache, blockState.toJson(), blockStatePath.json(BuiltInRegistries.BLOCK.getKey(block)))));
        models.forEach((id, model) -> futures.add(DataProvider.saveStable(cache, model, modelPath.json(id))));
        itemModels.forEach((item, model) -> {
            JsonObject json = new JsonObject();
            json.add("model", model.toJson());
            futures.add(DataProvider.saveStable(cache, json, itemPath.json(BuiltInRegistries.ITEM.getKey(item))));
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private static <K, V> void putNew(Map<K, V> map, K key, V value)
    {
        if (map.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate model output for " + key);
        }
    }

    @Override
    public String getName()
    {
        return "Model Definitions";
    }
}
