/*
 * Hooks two client-only NeoForge events for the mod. When the server's recipes arrive, the whole
 * received recipe map is handed to RecipeHelper.setClientRecipes, which is where client-side
 * lookups then read from. When client extensions are registered, each fluid type in
 * HephaestusMetalworks.FLUID_TYPES gets rendering extensions that return one shared texture for
 * both the still and flowing states. The same extensions return a tint taken from
 * HephaestusMetalworksRegistrator.FLUID_COLORS, keyed by the fluid type's registry path.
 */
package cy.jdkdigital.hephaestusmetalworks.client;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;
import cy.jdkdigital.hephaestusmetalworks.util.RecipeHelper;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RecipesReceivedEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = HephaestusMetalworks.MODID, value = Dist.CLIENT)
public class ClientEvents
{
    /**
     * Lives in the productivemetalworks namespace, not this mod's, so that mod's texture must be
     * present for the fluids to render.
     */
    private static final Identifier MOLTEN_METAL = Identifier.fromNamespaceAndPath("productivemetalworks", "block/fluid/molten_metal");

    /**
     * The part casting recipes the server sent; the JEI plugin and client-side lookups read them.
     */
    @SubscribeEvent
    public static void recipesReceived(RecipesReceivedEvent event) {
        // Replacing the client recipes also drops the lookups RecipeHelper cached from the
        // previous map, as CastingRulesTest checks, so each new sync starts fresh.
        RecipeHelper.setClientRecipes(event.getRecipeMap());
    }

    /**
     * Every molten fluid shares the molten metal texture, tinted with its material's colour.
     */
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        HephaestusMetalworks.FLUID_TYPES.getEntries().forEach(fluidType -> {
            // The colour is read once per fluid type and captured by the anonymous class, so later
            // changes to FLUID_COLORS don't reach an extension already registered.
            int color = HephaestusMetalworksRegistrator.FLUID_COLORS.get(fluidType.getId().getPath());
            event.registerFluidType(new IClientFluidTypeExtensions()
            {
                @Override
                public int getTintColor() {
                    return color;
                }

                @Override
                public Identifier getStillTexture() {
                    return MOLTEN_METAL;
                }

                @Override
                public Identifier getFlowingTexture() {
                    return MOLTEN_METAL;
                }
            }, fluidType.get());
        });
    }
}
