// Stand-in for productivemetalworks' CastingBlockEntity: only the members the game tests call; it casts nothing.
package cy.jdkdigital.productivemetalworks.common.block.entity;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public class CastingBlockEntity
{
    public final Inventory castInv = new Inventory(1);
    private final Tank tank = new Tank();

    public Tank getFluidHandler() {
        return tank;
    }

    public boolean isCooling() {
        return false;
    }

    public ItemStack getResultStack() {
        return ItemStack.EMPTY;
    }

    public static class Inventory
    {
        private final ItemStack[] stacks;

        public Inventory(int size) {
            this.stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.EMPTY);
        }

        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }
    }

    public static class Tank
    {
        private FluidStack fluid = FluidStack.EMPTY;

        public int getFluidAmount() {
            return fluid.getAmount();
        }

        /** Takes all of a fluid into an empty tank or one of the same fluid; returns the amount taken. */
        public int fill(FluidStack stack, boolean execute) {
            if (stack.isEmpty() || !fluid.isEmpty() && !fluid.is(stack.getFluid())) {
                return 0;
            }
            if (execute) {
                fluid = new FluidStack(stack.getFluid(), fluid.getAmount() + stack.getAmount());
            }
            return stack.getAmount();
        }
    }
}
