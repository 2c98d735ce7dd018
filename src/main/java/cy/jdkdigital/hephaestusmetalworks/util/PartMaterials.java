/*
 * Turns a fluid stack into a hephaestus_tools material id. A lookup table covers fluids whose path
 * is not simply molten_ plus the material name, and every other fluid is mapped by stripping the
 * molten_ prefix from its path. knownMaterial then keeps only ids that the material manager holds.
 */
package cy.jdkdigital.hephaestusmetalworks.util;

import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.materials.MaterialManager;

import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class PartMaterials
{
    private static final String MOLTEN_PREFIX = "molten_";
    /**
     * Only materials with a non-standard fluid path go in. Keys are full fluid ids, so namespace
     * matters here, and toUnmodifiableMap throws at class load if two materials share a fluid id.
     */
    private static final Map<Identifier, String> NAMED_FLUIDS = ModMaterials.ALL.stream()
            .filter(material -> !material.fluidPath().equals(MOLTEN_PREFIX + material.name()))
            .collect(Collectors.toUnmodifiableMap(ModMaterials.Material::fluidId, ModMaterials.Material::name));

    @Nullable
    public static MaterialId fromFluid(FluidStack fluidStack) {
        if (fluidStack.isEmpty()) {
            return null;
        }

        Identifier fluidId = BuiltInRegistries.FLUID.getKey(fluidStack.getFluid());
        if (fluidId == null) {
            return null;
        }

        String namedMetal = NAMED_FLUIDS.get(fluidId);
        if (namedMetal != null) {
            return MaterialId.of("hephaestus_tools", namedMetal);
        }

        // This fallback ignores the namespace: any mod's molten_iron yields hephaestus_tools:iron,
        // while a path such as water returns null.
        String path = fluidId.getPath();
        if (!path.startsWith(MOLTEN_PREFIX)) {
            return null;
        }

        return MaterialId.of("hephaestus_tools", path.substring(MOLTEN_PREFIX.length()));
    }

    @Nullable
    public static MaterialId knownMaterial(FluidStack fluidStack) {
        MaterialId materialId = fromFluid(fluidStack);
        if (materialId == null) {
            return null;
        }

        return MaterialManager.getInstance().getMaterial(materialId) != null ? materialId : null;
    }
}
