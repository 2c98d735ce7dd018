// Stand-in for Minecraft's block state Variant: only the members this mod calls.
package net.minecraft.client.renderer.block.dispatch;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;

public record Variant(Identifier modelLocation)
{
    public JsonObject toJson()
    {
        JsonObject json = new JsonObject();
        json.addProperty("model", modelLocation.toString());
        return json;
    }
}
