// Stand-in for Minecraft's Level: a world. Plain here; the world itself is not rebuilt.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level
{
    /** No block in this stand-in world exposes a capability. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return null;
    }
}
