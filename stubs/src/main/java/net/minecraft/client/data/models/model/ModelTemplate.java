// Stand-in for Minecraft's ModelTemplate: only the members this mod and the model stand-ins call.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * A model naming a parent and filling its texture keys.
 */
public class ModelTemplate
{
    private final Identifier parent;
    private final List<String> textureKeys;

    public ModelTemplate(Identifier parent, String... textureKeys)
    {
        this.parent = parent;
        this.textureKeys = List.of(textureKeys);
    }

    /**
     * Writes the block's model, {@code <namespace>:block/<path>}, and returns its id.
     */
    public Identifier create(Block block, TextureMapping textures, BiConsumer<Identifier, JsonObject> modelOutput)
    {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return create(id.withPrefix("block/"), textures, modelOutput);
    }

    /**
     * Writes the item's model, {@code <namespace>:item/<path>}, and returns its id.
     */
    public Identifier create(Item item, TextureMapping textures, BiConsumer<Identifier, JsonObject> modelOutput)
    {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return create(id.withPrefix("item/"), textures, modelOutput);
    }

    private Identifier create(Identifier model, TextureMapping textures, BiConsumer<Identifier, JsonObject> modelOutput)
    {
        JsonObject textureJson = new JsonObject();
        for (String key : textureKeys) {
            Material material = textures.get(key);
            if (material == null) {
                throw new IllegalStateException("Model " + model + " misses the texture " + key);
            }
            textureJson.addProperty(key, material.texture().toString());
        }
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        json.add("textures", textureJson);
        modelOutput.accept(model, json);
        return model;
    }
}
