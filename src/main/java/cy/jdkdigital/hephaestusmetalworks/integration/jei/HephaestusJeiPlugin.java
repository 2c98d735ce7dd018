/*
 * Adds a JEI plugin with one part-casting category, names the casting table as the station for it,
 * and fills it with the recipes that RecipeHelper.clientPartCastingRecipes() returns. All three
 * registration hooks use the same PART_CASTING type as their key. That shared key is the only link
 * between the category, the catalyst and the recipe list.
 */
package cy.jdkdigital.hephaestusmetalworks.integration.jei;

import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.hephaestusmetalworks.util.RecipeHelper;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import java.util.ArrayList;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.types.IRecipeHolderType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.Identifier;

@JeiPlugin
public class HephaestusJeiPlugin implements IModPlugin
{
    private static final Identifier PLUGIN_ID = Identifier.fromNamespaceAndPath("hephaestusmetalworks", "hephaestusmetalworks");
    /**
     * PartCastingRecipeCategory's constructor also reads this type. If its id changes here, it
     * changes for both the category and the recipes, so the two still line up.
     */
    public static final IRecipeHolderType<HephaestusCastingRecipe> PART_CASTING = IRecipeHolderType.create(Identifier.fromNamespaceAndPath("hephaestusmetalworks", "part_casting"));

    @Override
    public Identifier getPluginUid()
    {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration)
    {
        registration.addRecipeCategories(new PartCastingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration)
    {
        registration.addCraftingStation(PART_CASTING, MetalworksRegistrator.CASTING_TABLE.get());
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration)
    {
        // The helper's result is copied into a new ArrayList, so JEI gets a list separate from the
        // helper's own collection.
        registration.addRecipes(PART_CASTING, new ArrayList<>(RecipeHelper.clientPartCastingRecipes()));
    }
}
