// Stand-in for productivemetalworks' CastKey: a cache key of the cast (item and components) and the fluid, not its amount.
package cy.jdkdigital.productivemetalworks.recipe.cache;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

/** The fluid is null for an empty stack, so an empty stack never shares a key with a full one of the same fluid. */
public record CastKey(Item cast, Map<Identifier, Object> castComponents, @Nullable Fluid fluid)
{
    public static CastKey of(ItemStack cast, FluidStack fluid) {
        return new CastKey(cast.getItem(), Collections.unmodifiableMap(new TreeMap<>(cast.getComponentsPatch())), fluid.isEmpty() ? null : fluid.getFluid());
    }
}
