/*
 * Unit tests, run against the server level from Launch.server, for the rules part casting depends
 * on. They check how PartMaterials maps fluids to material ids and which of those it accepts as
 * known. They also check how HephaestusCastingRecipe matches a cast and an amount, and how
 * RecipeHelper caches part casting lookups separately for client and server levels. The cache
 * tests set the client recipes to RecipeMap.EMPTY before and after they run, so the client map
 * they rely on doesn't leak into other tests.
 */
package cy.jdkdigital.hephaestusmetalworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.registry.ModItems;

import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.hephaestusmetalworks.util.PartMaterials;
import cy.jdkdigital.hephaestusmetalworks.util.RecipeHelper;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules part casting rests on: which fluids give which material, the amount rule, the cache.
 */
class CastingRulesTest
{
    /**
     * Shared by every test in the class; Launch.server loads the mods and starts the server only
     * on its first call in the JVM.
     */
    private static ServerLevel level;

    @BeforeAll
    static void load() throws Exception {
        level = Launch.server();
    }

    private static FluidStack fluid(Fluid fluid, int amount) {
        return new FluidStack(fluid, amount);
    }

    private static HephaestusCastingRecipe pickHead(Optional<Ingredient> cast) {
        // A pick head recipe that costs 180 and keeps its cast; passing Optional.empty() as the
        // cast gives a recipe that accepts any item in the cast slot.
        return new HephaestusCastingRecipe(cast, 180, new ItemStackTemplate(ModItems.PICK_HEAD.get()), false);
    }

    private static RecipeHolder<HephaestusCastingRecipe> pickHeadWithCast() {
        return new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("test", "pick_head")),
                pickHead(Optional.of(Ingredient.of(ModItems.PICK_HEAD_CAST.get()))));
    }

    @Test
    void namedFluidsComeBeforeTheMoltenPrefixAndOnlyLoadedMaterialsAreKnown() {
        // Lava and meat carry no molten prefix yet still resolve, to rock and meat, while molten
        // iron resolves through knownMaterial as iron.
        assertEquals(MaterialId.of("hephaestus_tools", "rock"), PartMaterials.fromFluid(fluid(Fluids.LAVA, 1)));
        Fluid meat = BuiltInRegistries.FLUID.get(Identifier.fromNamespaceAndPath("productivemetalworks", "meat"));
        assertEquals(MaterialId.of("hephaestus_tools", "meat"), PartMaterials.fromFluid(fluid(meat, 1)));
        assertEquals(MaterialId.of("hephaestus_tools", "iron"), PartMaterials.knownMaterial(fluid(MetalworksRegistrator.MOLTEN_IRON.get(), 1)));
        // Both water and the empty stack give null rather than throwing.
        assertNull(PartMaterials.fromFluid(fluid(Fluids.WATER, 1000)));
        assertNull(PartMaterials.fromFluid(FluidStack.EMPTY));

        // Glowstone maps to a material id by its name, but knownMaterial rejects that id, so the
        // recipe below refuses the fluid and offers an empty result.
        FluidStack glowstone = fluid(MetalworksRegistrator.MOLTEN_GLOWSTONE.get(), 1000);
        assertEquals(MaterialId.of("hephaestus_tools", "glowstone"), PartMaterials.fromFluid(glowstone));
        assertNull(PartMaterials.knownMaterial(glowstone));
        HephaestusCastingRecipe recipe = pickHead(Optional.empty());
        // The amount check is off here, so the unknown material alone is what makes this fail.
        assertFalse(recipe.matches(ItemStack.EMPTY, glowstone, false, level));
        assertTrue(recipe.getResultItem(level, glowstone).isEmpty());
    }

    @Test
    void theAmountCountsOnlyWhenAskedAndTheCastMustFit() {
        HephaestusCastingRecipe recipe = pickHead(Optional.of(Ingredient.of(ModItems.PICK_HEAD_CAST.get())));
        ItemStack cast = new ItemStack(ModItems.PICK_HEAD_CAST.get());
        FluidStack little = fluid(MetalworksRegistrator.MOLTEN_GOLD.get(), 100);
        // With the amount check on, 100 falls short of the recipe's 180, while exactly 180 is
        // enough.
        assertFalse(recipe.matches(cast, little, true, level));
        assertTrue(recipe.matches(cast, fluid(MetalworksRegistrator.MOLTEN_GOLD.get(), 180), true, level));
        assertTrue(recipe.matches(cast, little, level), "the cached lookup matches any amount of a known fluid");
        // A pick head item isn't part of the cast ingredient, so the cast check fails whatever the
        // fluid.
        assertFalse(recipe.matches(new ItemStack(ModItems.PICK_HEAD.get()), little, level));
        assertTrue(pickHead(Optional.empty()).matches(new ItemStack(ModItems.TOOL_HANDLE.get()), little, level), "no cast takes anything");
        // The amount comes from the recipe alone: 180 even for an empty fluid.
        assertEquals(180, recipe.getFluidAmount(level, FluidStack.EMPTY));
        // The material of the result comes from the gold fluid and is read back through the pick
        // head item's getMaterial.
        assertEquals(MaterialId.of("hephaestus_tools", "gold"), ModItems.PICK_HEAD.get().getMaterial(recipe.getResultItem(level, little)));
    }

    @Test
    void newClientRecipesClearTheCachedLookups() {
        // A plain Level takes the client path, so this lookup reads the client recipes set below.
        Level client = new Level();
        ItemStack cast = new ItemStack(ModItems.PICK_HEAD_CAST.get());
        FluidStack iron = fluid(MetalworksRegistrator.MOLTEN_IRON.get(), 1000);
        RecipeHelper.setClientRecipes(RecipeMap.EMPTY);
        // The null found with an empty map must not stay cached once new recipes arrive.
        assertNull(RecipeHelper.getPartCastingRecipe(client, cast, iron));

        RecipeHolder<HephaestusCastingRecipe> holder = pickHeadWithCast();
        RecipeHelper.setClientRecipes(RecipeMap.create(List.of(holder)));
        // The same cast and fluid now find the holder, which shows the earlier null was dropped.
        assertSame(holder, RecipeHelper.getPartCastingRecipe(client, cast, iron));
        RecipeHelper.setClientRecipes(RecipeMap.EMPTY);
    }

    @Test
    void serverAndClientLookupsAreNotCachedForEachOther() {
        ItemStack cast = new ItemStack(ModItems.PICK_HEAD_CAST.get());
        FluidStack iron = fluid(MetalworksRegistrator.MOLTEN_IRON.get(), 1000);
        RecipeHolder<HephaestusCastingRecipe> holder = pickHeadWithCast();
        // The server level has its own RecipeManager holding the recipe, while the client map
        // stays empty.
        ServerLevel server = new ServerLevel(new RecipeManager(RecipeMap.create(List.of(holder))));
        RecipeHelper.setClientRecipes(RecipeMap.EMPTY);
        assertNull(RecipeHelper.getPartCastingRecipe(new Level(), cast, iron));
        // Order matters: the client's null is looked up first, so a cache shared by both sides
        // would wrongly hand it to the server.
        assertSame(holder, RecipeHelper.getPartCastingRecipe(server, cast, iron), "the client's empty result is not the server's");
        assertNull(RecipeHelper.getPartCastingRecipe(new Level(), cast, iron), "nor the server's recipe the client's");
        RecipeHelper.setClientRecipes(RecipeMap.EMPTY);
    }
}
