// Stand-in for productivemetalworks' ItemCastingRecipeBuilder: builds an item casting recipe and hands it to the output.
package cy.jdkdigital.productivemetalworks.datagen.recipe;

import cy.jdkdigital.productivemetalworks.recipe.ItemCastingRecipe;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public final class ItemCastingRecipeBuilder
{
    private final ItemStackTemplate cast;
    private final SizedFluidIngredient fluid;
    private final ItemStackTemplate result;
    private final boolean consumeCast;

    private ItemCastingRecipeBuilder(ItemStackTemplate cast, SizedFluidIngredient fluid, ItemStackTemplate result, boolean consumeCast) {
        this.cast = cast;
        this.fluid = fluid;
        this.result = result;
        this.consumeCast = consumeCast;
    }

    public static ItemCastingRecipeBuilder of(ItemStackTemplate cast, SizedFluidIngredient fluid, ItemStackTemplate result, boolean consumeCast) {
        return new ItemCastingRecipeBuilder(cast, fluid, result, consumeCast);
    }

    public void save(RecipeOutput output, Identifier id) {
        output.accept(ResourceKey.create(Registries.RECIPE, id),
                new ItemCastingRecipe(Optional.of(Ingredient.of(cast.item().value())), fluid, result, consumeCast));
    }
}
