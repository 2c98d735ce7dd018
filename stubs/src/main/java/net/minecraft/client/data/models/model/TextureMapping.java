// Stand-in for Minecraft's TextureMapping: only the members this mod and the model stand-ins call.
package net.minecraft.client.data.models.model;

import java.util.Map;

import net.minecraft.client.resources.model.sprite.Material;

/**
 * The textures of a model, by texture key.
 */
public final class TextureMapping
{
    private final Map<String, Material> textures;

    private TextureMapping(Map<String, Material> textures)
    {
        this.textures = textures;
    }

    public static TextureMapping cube(Material all)
    {
        return new TextureMapping(Map.of("all", all));
    }

    public static TextureMapping layer0(Material layer0)
    {
        return new TextureMapping(Map.of("layer0", layer0));
    }

    Material get(String key)
    {
        return textures.get(key);
    }
}
