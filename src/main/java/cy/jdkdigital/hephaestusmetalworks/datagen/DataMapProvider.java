/*
 * Builds the productivemetalworks unit data map for material fluids. Each material in
 * ModMaterials.ALL gets the gem or metal unit set according to its shape, attached to its fluid id
 * under a load condition chosen by its source. Materials from any other source get no entry.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;
import cy.jdkdigital.productivemetalworks.common.datamap.UnitMap;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.conditions.RegisteredCondition;

public class DataMapProvider extends net.neoforged.neoforge.common.data.DataMapProvider
{
    /**
     * Fluid amounts per named unit.
     */
    private static final UnitMap METAL_UNITS = new UnitMap(List.of(
            new UnitMap.Unit(ModMaterials.Shape.METAL.nugget, "nugget"),
            new UnitMap.Unit(ModMaterials.Shape.METAL.unit, "ingot"),
            new UnitMap.Unit(ModMaterials.Shape.METAL.block, "block")
    ));
    /**
     * Gems have no nugget unit; both sets use the Shape amounts that the recipe provider melts and
     * casts with, so the named units match those recipes.
     */
    private static final UnitMap GEM_UNITS = new UnitMap(List.of(
            new UnitMap.Unit(ModMaterials.Shape.GEM.unit, "gem"),
            new UnitMap.Unit(ModMaterials.Shape.GEM.block, "block")
    ));

    public DataMapProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider)
    {
        super(packOutput, lookupProvider);
    }

    @Override
    protected void gather(HolderLookup.Provider provider)
    {
        // Own fluids get units when registered, Mystical Agradditions ones when that mod is loaded
        var units = builder(MetalworksRegistrator.UNIT_MAP);

        for (ModMaterials.Material material : ModMaterials.ALL) {
            // Only a key is built, so the fluid need not be registered while generating.
            ResourceKey<Fluid> fluid = ResourceKey.create(Registries.FLUID, material.fluidId());
            UnitMap unitMap = material.shape() == ModMaterials.Shape.GEM ? GEM_UNITS : METAL_UNITS;

            ICondition condition = switch (material.source()) {
                case OWN -> new RegisteredCondition<>(fluid);
                case MYSTICALAGRADDITIONS -> new ModLoadedCondition(ModMaterials.Source.MYSTICALAGRADDITIONS.requiredMod);
                // Null marks the sources that are skipped below.
                default -> null;
            };
            if (condition != null) {
                // Added with replace set to false, and it loads only under the chosen condition.
                units.add(fluid, unitMap, false, condition);
            }
        }
    }
}
