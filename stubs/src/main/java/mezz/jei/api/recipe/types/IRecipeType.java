// Stand-in for JEI's IRecipeType: a key naming one kind of recipe page.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T>
{
    Identifier getUid();
}
