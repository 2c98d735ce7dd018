// Stand-in for Minecraft's Item: only the members this mod and the other stand-ins call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike
{
    public final Properties properties;

    /**
     * Takes properties that carry no item id, whereas Minecraft's item constructor throws when the
     * id was not set on the properties.
     */
    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties
    {
        public Item craftRemainder;
        public int maxStackSize = 64;

        public Properties craftRemainder(Item item) {
            this.craftRemainder = item;
            return this;
        }

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }
    }
}
