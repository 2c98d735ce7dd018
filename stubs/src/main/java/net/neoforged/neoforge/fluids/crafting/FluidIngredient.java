// Stand-in for NeoForge's FluidIngredient: a set of fluids, listed or named by a tag.
package net.neoforged.neoforge.fluids.crafting;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidIngredient implements Predicate<FluidStack>
{
    public static final Codec<FluidIngredient> CODEC = HolderSet.codec(BuiltInRegistries.FLUID).xmap(FluidIngredient::new, ingredient -> ingredient.values);

    private final HolderSet<Fluid> values;

    private FluidIngredient(HolderSet<Fluid> values) {
        this.values = values;
    }

    public static FluidIngredient of(Fluid... fluids) {
        return new FluidIngredient(HolderSet.direct(Arrays.stream(fluids).map(Holder::direct).toList()));
    }

    public static FluidIngredient of(HolderSet<Fluid> fluids) {
        return new FluidIngredient(fluids);
    }

    public List<Holder<Fluid>> fluids() {
        return values.holders();
    }

    @Override
    public boolean test(FluidStack stack) {
        return !stack.isEmpty() && values.contains(stack.getFluid());
    }
}
