// Stand-in for productivemetalworks' FluidStackTemplate: a fluid and an amount that a recipe hands out.
package cy.jdkdigital.productivemetalworks.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public class FluidStackTemplate
{
    private static final Codec<Fluid> FLUID_CODEC = Codec.STRING.xmap(id -> BuiltInRegistries.FLUID.getValueOrThrow(Identifier.parse(id)), fluid -> BuiltInRegistries.FLUID.getKey(fluid).toString());

    /** {"id": fluid id, "amount": mB} */
    public static final Codec<FluidStackTemplate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            FLUID_CODEC.fieldOf("id").forGetter(FluidStackTemplate::getFluid),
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
