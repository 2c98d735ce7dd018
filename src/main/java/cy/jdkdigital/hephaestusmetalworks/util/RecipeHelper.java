package cy.jdkdigital.hephaestusmetalworks.util;

import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;
import cy.jdkdigital.productivemetalworks.recipe.cache.CastKey;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class RecipeHelper
{
    /**
     * Values are Optional so a lookup with no matching recipe is also remembered; the key holds
     * only cast and fluid, so server and client levels, which read different recipe maps, each
     * have their own cache.
     */
    private static final Map<CastKey, Optional<RecipeHolder<HephaestusCastingRecipe>>> partCastingRecipeCache = new ConcurrentHashMap<>();
    private static final Map<CastKey, Optional<RecipeHolder<HephaestusCastingRecipe>>> clientPartCastingRecipeCache = new ConcurrentHashMap<>();
    private static volatile RecipeMap clientRecipes = RecipeMap.EMPTY;

    /**
     * Cached results may refer to the previous map, so replacing it must clear the cache.
     */
    public static void setClientRecipes(RecipeMap recipeMap) {
        clientRecipes = recipeMap;
        clearCaches();
    }

    /**
     * Server levels read their live recipe map; any other level uses the map last passed to
     * setClientRecipes, which is EMPTY until then.
     */
    public static Collection<RecipeHolder<HephaestusCastingRecipe>> partCastingRecipes(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return serverLevel.recipeAccess().recipeMap().byType(HephaestusMetalworksRegistrator.PART_CASTING_TYPE.get());
        }

        return clientPartCastingRecipes();
    }

    public static Collection<RecipeHolder<HephaestusCastingRecipe>> clientPartCastingRecipes() {
        return clientRecipes.byType(HephaestusMetalworksRegistrator.PART_CASTING_TYPE.get());
    }

    @Nullable
    public static RecipeHolder<HephaestusCastingRecipe> getPartCastingRecipe(Level level, ItemStack cast, FluidStack fluid) {
        // The first match found is cached and returned for every later call on the same side with
        // an equal CastKey until clearCaches runs.
        return (level instanceof ServerLevel ? partCastingRecipeCache : clientPartCastingRecipeCache).computeIfAbsent(CastKey.of(cast, fluid), key -> findPartCastingRecipe(level, cast, fluid)).orElse(null);
    }

    /**
     * Linear scan; the first matching recipe in iteration order wins.
     */
    private static Optional<RecipeHolder<HephaestusCastingRecipe>> findPartCastingRecipe(Level level, ItemStack cast, FluidStack fluid) {
        for (RecipeHolder<HephaestusCastingRecipe> recipeHolder : partCastingRecipes(level)) {
            if (recipeHolder.value().matches(cast, fluid, level)) {
                return Optional.of(recipeHolder);
            }
        }

        return Optional.empty();
    }

    public static void clearCaches() {
        partCastingRecipeCache.clear();
        clientPartCastingRecipeCache.clear();
    }
}
