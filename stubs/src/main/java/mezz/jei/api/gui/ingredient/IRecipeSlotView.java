// Stand-in for JEI's IRecipeSlotView: only the members this mod calls.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;

import mezz.jei.api.ingredients.IIngredientType;

public interface IRecipeSlotView
{
    <T> Optional<T> getDisplayedIngredient(IIngredientType<T> type);
}
