// Stand-in for NeoForge's FluidStack: an amount of one fluid.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack
{
    public static final FluidStack EMPTY = new FluidStack(Fluids.WATER, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    /**
     * This gives the stored fluid even when the stack is empty, so EMPTY gives water, while
     * NeoForge returns Fluids.EMPTY then.
     */
    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || amount <= 0;
    }

    public boolean is(Fluid other) {
        return !isEmpty() && fluid == other;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : amount + " " + fluid;
    }
}
