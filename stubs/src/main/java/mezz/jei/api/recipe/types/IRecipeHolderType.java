// Stand-in for JEI's IRecipeHolderType: a recipe type whose recipes are RecipeHolder<T>.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public interface IRecipeHolderType<T extends Recipe<?>> extends IRecipeType<RecipeHolder<T>>
{
    static <T extends Recipe<?>> IRecipeHolderType<T> create(Identifier uid)
    {
        return () -> uid;
    }
}
