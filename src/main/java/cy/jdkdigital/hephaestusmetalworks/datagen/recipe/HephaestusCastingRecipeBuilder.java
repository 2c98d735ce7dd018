/*
 * Assembles a HephaestusCastingRecipe for data generation from a cast item, a fluid amount, a
 * result item and whether the cast is consumed. The private constructor leaves the static of
 * factory as the only way to create a builder. save turns the id into a recipe registry key and
 * hands the finished recipe straight to the RecipeOutput. The cast is always wrapped as a present
 * single-item ingredient, so recipes without a cast can't be made with this builder.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen.recipe;

import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Builds a part casting recipe: the cast item, the fluid amount and the part it makes, whose
 * material comes from the poured fluid.
 */
public class HephaestusCastingRecipeBuilder
{
    private final Item cast;
    private final int amount;
    private final Item result;
    private final boolean consumeCast;

    private HephaestusCastingRecipeBuilder(Item cast, int amount, Item result, boolean consumeCast)
    {
        this.cast = cast;
        this.amount = amount;
        this.result = result;
        this.consumeCast = consumeCast;
    }

    public static HephaestusCastingRecipeBuilder of(Item cast, int amount, Item result, boolean consumeCast)
    {
        return new HephaestusCastingRecipeBuilder(cast, amount, result, consumeCast);
    }

    public void save(RecipeOutput output, Identifier id)
    {
        // The result is stored only as an item template, with no material, so nothing fixes the
        // part's material when the recipe is written.
        output.accept(ResourceKey.create(Registries.RECIPE, id), new HephaestusCastingRecipe(Optional.of(Ingredient.of(cast)), amount, new ItemStackTemplate(result), consumeCast));
    }
}
