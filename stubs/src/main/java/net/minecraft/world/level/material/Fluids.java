// Stand-in for Minecraft's fluids: water and lava, each a source and a flowing fluid.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class Fluids
{
    public static final Fluid FLOWING_WATER = register("flowing_water", false);
    public static final Fluid WATER = register("water", true);
    public static final Fluid FLOWING_LAVA = register("flowing_lava", false);
    public static final Fluid LAVA = register("lava", true);

    private Fluids() {}

    private static Fluid register(String name, boolean source) {
        return BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace(name), new Fluid()
        {
            @Override
            public boolean isSource(FluidState state) {
                return source;
            }

            @Override
            public Item getBucket() {
                // Every fluid here gives air as its bucket, whereas Minecraft gives the water or
                // lava bucket.
                return Items.AIR;
            }
        });
    }
}
