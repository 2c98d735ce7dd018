// Stand-in for Minecraft's bootstrap: registers the vanilla entries the stand-ins hold.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap
{
    private Bootstrap() {}

    public static void bootStrap() {
        Fluids.WATER.defaultFluidState();
        Blocks.NETHERITE_BLOCK.defaultBlockState();
        Items.AIR.asItem();
    }
}
