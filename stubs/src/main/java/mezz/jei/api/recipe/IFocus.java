// Stand-in for JEI's IFocus: only the members this mod calls.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IFocus<T>
{
    ITypedIngredient<T> getTypedValue();

    RecipeIngredientRole getRole();
}
