// Stand-in for JEI's IRecipeLayoutBuilder: only the members this mod calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder
{
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    void createFocusLink(IRecipeSlotBuilder... slots);
}
