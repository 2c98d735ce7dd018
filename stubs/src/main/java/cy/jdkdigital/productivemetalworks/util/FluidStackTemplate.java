// Stand-in for productivemetalworks' FluidStackTemplate: a fluid and an amount that a recipe hands out.
package cy.jdkdigital.productivemetalworks.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.Fluid;

public class FluidStackTemplate
{
    /** {"id": fluid id, "amount": mB} */
    public static final Codec<FluidStackTemplate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("id").forGetter(FluidStackTemplate::getFluid),
            Codec.INT.fieldOf("amount").forGetter(FluidStackTemplate::getAmount)
    ).apply(instance, FluidStackTemplate::new));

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
