// Stand-in for Minecraft's GUI drawing context: records what was drawn instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor
{
    private final List<String> drawn = new ArrayList<>();

    public void blit(Identifier texture, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight)
    {
        drawn.add("blit " + texture + " at " + x + "," + y + " uv " + u + "," + v + " " + width + "x" + height + " of " + textureWidth + "x" + textureHeight);
    }

    public List<String> drawn()
    {
        return List.copyOf(drawn);
    }
}
