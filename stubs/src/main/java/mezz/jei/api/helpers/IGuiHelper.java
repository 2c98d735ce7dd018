// Stand-in for JEI's IGuiHelper: only the members this mod calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.resources.Identifier;

public interface IGuiHelper
{
    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);

    IDrawableBuilder drawableBuilder(Identifier texture, int u, int v, int width, int height);
}
