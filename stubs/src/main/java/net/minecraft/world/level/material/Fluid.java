// Stand-in for Minecraft's Fluid: a source or flowing fluid and its bucket.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public abstract class Fluid
{
    public abstract boolean isSource(FluidState state);

    public abstract Item getBucket();

    public FluidState defaultFluidState() {
        return new FluidState(this);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
