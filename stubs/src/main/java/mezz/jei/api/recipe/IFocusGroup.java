// Stand-in for JEI's IFocusGroup: only the members this mod calls.
package mezz.jei.api.recipe;

import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.world.item.ItemStack;

public interface IFocusGroup
{
    <T> Stream<IFocus<T>> getFocuses(IIngredientType<T> type);

    Stream<IFocus<ItemStack>> getItemStackFocuses(RecipeIngredientRole role);
}
