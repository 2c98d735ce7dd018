/*
 * Generates one c:molten_<name> fluid tag per entry of MOLTEN_FLUIDS, each holding that fluid as
 * an optional entry, so the tag still loads when the fluid is absent. These are the tags that
 * own-fluid casting recipes accept.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.FluidTagsProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;

public class FluidTagProvider extends FluidTagsProvider
{
    public FluidTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        super(output, lookupProvider, HephaestusMetalworks.MODID);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider)
    {
        // A MOLTEN_FLUIDS name of foo gives the tag c:molten_foo.
        HephaestusMetalworksRegistrator.MOLTEN_FLUIDS.forEach((name, fluid) ->
                tag(FluidTags.create(Identifier.fromNamespaceAndPath("c", "molten_" + name))).addOptional(fluid.get()));
    }

    @Override
    public String getName()
    {
        return "Hephaestus Metalworks Fluid Tags";
    }
}
