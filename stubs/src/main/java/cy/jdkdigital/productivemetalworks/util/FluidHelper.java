// Stand-in for productivemetalworks' FluidHelper: only the tooltip this mod calls.
package cy.jdkdigital.productivemetalworks.util;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidHelper
{
    private FluidHelper() {
    }

    /** The amount in mB. */
    public static List<Component> formatTooltip(FluidStack fluid) {
        return List.of(Component.literal(fluid.getAmount() + " mB"));
    }
}
