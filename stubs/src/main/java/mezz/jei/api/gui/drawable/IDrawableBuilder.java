// Stand-in for JEI's drawable builder: only the members this mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder
{
    IDrawableBuilder setTextureSize(int width, int height);

    IDrawable build();
}
