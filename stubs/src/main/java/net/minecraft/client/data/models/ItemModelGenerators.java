// Stand-in for Minecraft's ItemModelGenerators: only the members this mod calls.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;

import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators
{
    public final BiConsumer<Item, ItemModel.Unbaked> itemModelOutput;
    private final BiConsumer<Identifier, JsonObject> modelOutput;

    ItemModelGenerators(BiConsumer<Item, ItemModel.Unbaked> itemModelOutput, BiConsumer<Identifier, JsonObject> modelOutput)
    {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    /**
     * A model from the template with the texture {@code <namespace>:item/<path>}, and the item's
     * model definition naming it.
     */
    public void generateFlatItem(Item item, ModelTemplate template)
    {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        Material texture = new Material(id.withPrefix("item/"));
        itemModelOutput.accept(item, plainModel(template.create(item, TextureMapping.layer0(texture), modelOutput)));
    }

    /**
     * An item model that shows the given model as it is.
     */
    static ItemModel.Unbaked plainModel(Identifier model)
    {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:model");
            json.addProperty("model", model.toString());
            return json;
        };
    }
}
