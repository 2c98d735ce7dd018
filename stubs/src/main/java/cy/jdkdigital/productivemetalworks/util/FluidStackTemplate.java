// Stand-in for productivemetalworks' FluidStackTemplate: a fluid and an amount that a recipe hands out.
package cy.jdkdigital.productivemetalworks.util;

import net.minecraft.world.level.material.Fluid;

public class FluidStackTemplate
{
    private final Fluid fluid;
    private final int amount;

    public FluidStackTemplate(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }
}
