// Stand-in for JEI's IDrawable: only the members this mod calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface IDrawable
{
    void draw(GuiGraphicsExtractor guiGraphics, int x, int y);
}
