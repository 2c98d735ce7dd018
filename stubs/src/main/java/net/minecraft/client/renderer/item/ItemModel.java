// Stand-in for Minecraft's ItemModel: only the unbaked form data generation writes.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public interface ItemModel
{
    /**
     * An item model as written in an item model definition's "model" field.
     */
    interface Unbaked
    {
        JsonObject toJson();
    }
}
