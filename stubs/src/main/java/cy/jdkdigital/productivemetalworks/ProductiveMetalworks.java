// Stand-in for the productivemetalworks mod class: registers its registrator's registers on the mod bus.
package cy.jdkdigital.productivemetalworks;

import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(ProductiveMetalworks.MODID)
public class ProductiveMetalworks
{
    public static final String MODID = "productivemetalworks";

    public ProductiveMetalworks(IEventBus modBus) {
        MetalworksRegistrator.BLOCKS.register(modBus);
        MetalworksRegistrator.ITEMS.register(modBus);
        MetalworksRegistrator.FLUIDS.register(modBus);
        MetalworksRegistrator.FLUID_TYPES.register(modBus);
        MetalworksRegistrator.RECIPE_SERIALIZERS.register(modBus);
        MetalworksRegistrator.RECIPE_TYPES.register(modBus);
    }
}
