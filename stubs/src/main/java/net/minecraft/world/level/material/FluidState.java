// Stand-in for Minecraft's FluidState: a fluid as it stands in the world.
package net.minecraft.world.level.material;

public record FluidState(Fluid getType)
{
    public boolean isSource() {
        return getType.isSource(this);
    }
}
