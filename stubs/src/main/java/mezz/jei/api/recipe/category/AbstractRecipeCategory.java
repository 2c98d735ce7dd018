// Stand-in for JEI's AbstractRecipeCategory: only the members this mod calls or overrides.
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Unlike JEI's class, which implements IRecipeCategory, this one implements no interface, so the
 * runtime and plugins use it by this type alone.
 */
public abstract class AbstractRecipeCategory<T>
{
    private final IRecipeType<T> recipeType;
    private final Component title;
    private final IDrawable icon;
    private final int width;
    private final int height;

    public AbstractRecipeCategory(IRecipeType<T> recipeType, Component title, IDrawable icon, int width, int height)
    {
        this.recipeType = recipeType;
        this.title = title;
        this.icon = icon;
        this.width = width;
        this.height = height;
    }

    public IRecipeType<T> getRecipeType()
    {
        return recipeType;
    }

    public Component getTitle()
    {
        return title;
    }

    public IDrawable getIcon()
    {
        return icon;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public abstract void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);

    public void draw(T recipe, IRecipeSlotsView recipeSlotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) { }
}
