// Stand-in for Minecraft's FluidTags: makes fluid tag keys.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags
{
    private FluidTags() {}

    public static TagKey<Fluid> create(Identifier id) {
        return TagKey.create(Registries.FLUID, id);
    }
}
