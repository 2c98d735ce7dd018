// Stand-in for productivemetalworks' ItemMeltingRecipe: plain, only the fields the game tests read; not registered.
package cy.jdkdigital.productivemetalworks.recipe;

import cy.jdkdigital.productivemetalworks.util.FluidStackTemplate;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public class ItemMeltingRecipe
{
    public final Ingredient item;
    public final List<FluidStackTemplate> result;

    public ItemMeltingRecipe(Ingredient item, List<FluidStackTemplate> result) {
        this.item = item;
        this.result = result;
    }
}
