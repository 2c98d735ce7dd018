// Stand-in for Minecraft's MultiVariantGenerator: only the members this mod calls.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;

/**
 * A block state file giving every state of the block the same variants.
 */
public record MultiVariantGenerator(Block block, MultiVariant variant)
{
    public static MultiVariantGenerator dispatch(Block block, MultiVariant variant)
    {
        return new MultiVariantGenerator(block, variant);
    }

    public JsonObject toJson()
    {
        JsonObject variants = new JsonObject();
        variants.add("", variant.toJson());
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }
}
