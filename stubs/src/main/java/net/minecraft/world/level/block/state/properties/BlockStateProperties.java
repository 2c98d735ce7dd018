// Stand-in for Minecraft's BlockStateProperties: only the property this mod sets.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties
{
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing", Direction.class);

    private BlockStateProperties() {}
}
