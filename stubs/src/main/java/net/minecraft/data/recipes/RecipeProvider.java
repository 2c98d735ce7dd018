// Stand-in for Minecraft's RecipeProvider: only the members this mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.common.conditions.ICondition;

public abstract class RecipeProvider
{
    protected final HolderLookup.Provider registries;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output)
    {
        this.registries = registries;
        this.output = output;
    }

    protected abstract void buildRecipes();

    /**
     * Creates the recipe provider once the lookup is resolved and writes each recipe it hands
     * over to data/<namespace>/recipe/<path>.json.
     */
    public abstract static class Runner implements DataProvider
    {
        private final PackOutput.PathProvider recipePath;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registries)
        {
            this.recipePath = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        @Override
        public CompletableFuture<?> run(CachedOutput cache)
        {
            return registries.thenCompose(lookup -> {
                List<CompletableFuture<?>> futures = new ArrayList<>();
                // Each accepted recipe is saved, with no check for a key seen before, whereas
                // Minecraft's runner throws on a duplicate recipe key.
                RecipeOutput output = (key, recipe, conditions) ->
                        futures.add(DataProvider.saveStable(cache, toJson(recipe, conditions), recipePath.json(key.location())));
                createRecipeProvider(lookup, output).buildRecipes();
                return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
            });
        }

        /**
         * The recipe through its serializer's codec, with "type" set to the serializer's id.
         */
        @SuppressWarnings("unchecked")
        private static JsonObject toJson(Recipe<?> recipe, ICondition... conditions)
        {
            RecipeSerializer<Recipe<?>> serializer = (RecipeSerializer<Recipe<?>>) recipe.getSerializer();
            Identifier type = BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer);
            if (type == null) {
                throw new IllegalStateException("Unregistered recipe serializer of " + recipe);
            }
            JsonObject json = new JsonObject();
            serializer.codec().encode(recipe, json);
            json.addProperty("type", type.toString());
            ICondition.write(json, conditions);
            return json;
        }
    }
}
