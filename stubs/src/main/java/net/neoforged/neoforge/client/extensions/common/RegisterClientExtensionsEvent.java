// Stand-in for NeoForge's RegisterClientExtensionsEvent: mods register how their fluid types are drawn.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Only fluid types can register here, unlike NeoForge, whose event also takes block and item
 * extensions.
 */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent
{
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes = new LinkedHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) {
            if (fluidTypes.putIfAbsent(type, extensions) != null) {
                throw new IllegalStateException("Fluid type " + type + " already has client extensions");
            }
        }
    }

    public Map<FluidType, IClientFluidTypeExtensions> getFluidTypeExtensions() {
        return fluidTypes;
    }
}
