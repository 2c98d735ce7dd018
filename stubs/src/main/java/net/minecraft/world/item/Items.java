// Stand-in for Minecraft's items: air, the bucket and the vanilla items the mod's materials are made of.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items
{
    public static final Item AIR = register("air");
    public static final Item BUCKET = register("bucket");

    static {
        for (String name : new String[]{"gold_ingot", "diamond", "emerald", "amethyst_shard", "obsidian", "netherite_ingot",
                "quartz", "lapis_lazuli", "heavy_core", "netherite_scrap", "iron_ingot", "cobblestone", "oak_planks", "slime_ball"}) {
            register(name);
        }
    }

    private Items() {}

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
