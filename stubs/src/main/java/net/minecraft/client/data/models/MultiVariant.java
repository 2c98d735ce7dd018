// Stand-in for Minecraft's MultiVariant: only the members this mod calls.
package net.minecraft.client.data.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.util.random.WeightedList;

public record MultiVariant(WeightedList<Variant> variants)
{
    /**
     * A single variant as an object, several as an array.
     */
    public JsonElement toJson()
    {
        List<Variant> list = variants.unwrap();
        if (list.size() == 1) {
            return list.getFirst().toJson();
        }
        JsonArray array = new JsonArray();
        list.forEach(variant -> array.add(variant.toJson()));
        return array;
    }
}
