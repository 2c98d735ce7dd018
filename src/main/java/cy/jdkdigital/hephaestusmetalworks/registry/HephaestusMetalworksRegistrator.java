/*
 * Registers this mod's content through its deferred registers when the class is loaded: a molten
 * fluid for each own-fluid material whose yield target is absent or inactive, plus the casting
 * recipe serializer and type, and uru metal blocks and items unless the SGEAR_METALWORKS mod is
 * loaded. Each fluid comes from registerFluid as a fluid type, a source and flowing fluid, a
 * bucket and a block. These entries point at each other by identifier through moltenProperties,
 * not by holder. Alias calls map another namespace's identifiers onto the same paths here, so that
 * content saved under the other mod's names resolves to these entries.
 */
package cy.jdkdigital.hephaestusmetalworks.registry;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;
import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.productivemetalworks.common.block.HotLiquidBlock;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HephaestusMetalworksRegistrator
{
    /**
     * Empty on purpose: calling it makes Java initialize the class, which runs the field
     * initializers and static block below and queues every registration before the registers fire.
     */
    public static void register() {
    }

    /**
     * Static fields initialize in source order, so both maps must be declared above the static
     * block that fills them. LinkedHashMap keeps fluids in the order they were registered. Keys
     * here are "molten_<name>", while MOLTEN_FLUIDS uses the bare material name.
     */
    public static final Map<String, Integer> FLUID_COLORS = new LinkedHashMap<>();
    public static final Map<String, DeferredHolder<Fluid, BaseFlowingFluid.Source>> MOLTEN_FLUIDS = new LinkedHashMap<>();

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<HephaestusCastingRecipe>> PART_CASTING = HephaestusMetalworks.RECIPE_SERIALIZERS.register("part_casting", () -> HephaestusCastingRecipe.SERIALIZER);
    public static final DeferredHolder<RecipeType<?>, RecipeType<HephaestusCastingRecipe>> PART_CASTING_TYPE = HephaestusMetalworks.RECIPE_TYPES.register("part_casting", () -> new RecipeType<>() {});

    public static final Optional<UruMetal> URU_METAL;

    static {
        // A material is skipped only when it yields to an active target. For example, if the
        // target is present but inactive, the fluid is still registered here and the target
        // namespace is aliased to it.
        for (ModMaterials.Material material : ModMaterials.ownFluids()) {
            if (material.yieldsTo().filter(ModMaterials.Yield::active).isEmpty()) {
                // ORing in 0xff000000 forces full alpha, so 0x3366cc becomes 0xff3366cc.
                MOLTEN_FLUIDS.put(material.name(), registerFluid("molten_" + material.name(), 0xff000000 | material.color()));
                material.yieldsTo().ifPresent(yield -> aliasFluid(yield.namespace(), "molten_" + material.name()));
            }
        }

        // Empty when the other mod is loaded, so uru content is registered only when that mod is
        // absent.
        URU_METAL = ModList.get().isLoaded(HephaestusMetalworks.SGEAR_METALWORKS) ? Optional.empty() : Optional.of(registerUruMetal());
    }

    public record UruMetal(DeferredBlock<Block> block, DeferredItem<Item> ingot, DeferredItem<Item> nugget) {
    }

    private static UruMetal registerUruMetal() {
        DeferredBlock<Block> block = HephaestusMetalworks.BLOCKS.registerBlock(
            "uru_metal_block",
            Block::new,
            () -> Block.Properties.ofFullCopy(Blocks.NETHERITE_BLOCK)
        );
        HephaestusMetalworks.ITEMS.registerSimpleBlockItem(block);
        // These aliases map the other mod's block and item identifiers to this mod's entries with
        // the same paths.
        alias(HephaestusMetalworks.BLOCKS, HephaestusMetalworks.SGEAR_METALWORKS, "uru_metal_block");
        alias(HephaestusMetalworks.ITEMS, HephaestusMetalworks.SGEAR_METALWORKS, "uru_metal_block");
        alias(HephaestusMetalworks.ITEMS, HephaestusMetalworks.SGEAR_METALWORKS, "uru_metal_ingot");
        alias(HephaestusMetalworks.ITEMS, HephaestusMetalworks.SGEAR_METALWORKS, "uru_metal_nugget");
        return new UruMetal(block, HephaestusMetalworks.ITEMS.registerSimpleItem("uru_metal_ingot"), HephaestusMetalworks.ITEMS.registerSimpleItem("uru_metal_nugget"));
    }

    private static void aliasFluid(String namespace, String name) {
        alias(HephaestusMetalworks.FLUID_TYPES, namespace, name);
        alias(HephaestusMetalworks.FLUIDS, namespace, name);
        alias(HephaestusMetalworks.FLUIDS, namespace, "flowing_" + name);
        alias(HephaestusMetalworks.BLOCKS, namespace, name);
        alias(HephaestusMetalworks.ITEMS, namespace, name + "_bucket");
    }

    /**
     * Only the namespace changes: namespace:path resolves to hephaestusmetalworks:path.
     */
    private static void alias(DeferredRegister<?> register, String namespace, String path) {
        register.addAlias(Identifier.fromNamespaceAndPath(namespace, path), Identifier.fromNamespaceAndPath("hephaestusmetalworks", path));
    }

    private static DeferredHolder<Fluid, BaseFlowingFluid.Source> registerFluid(String name, int color) {
        FLUID_COLORS.put(name, color);
        var fluidType = HephaestusMetalworks.FLUID_TYPES.register(name, () -> new FluidType(MetalworksRegistrator.MOLTEN_FLUID_TYPE_PROPERTIES));
        // The bucket and block suppliers below call sourceFluid.get() lazily, during registration,
        // after the source fluid exists.
        var sourceFluid = HephaestusMetalworks.FLUIDS.register(name, () -> new BaseFlowingFluid.Source(moltenProperties(fluidType, name)));
        HephaestusMetalworks.FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(moltenProperties(fluidType, name)));

        HephaestusMetalworks.ITEMS.registerItem(
                name + "_bucket",
                p -> new BucketItem(sourceFluid.get(), p),
                () -> new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)
        );

        HephaestusMetalworks.BLOCKS.registerBlock(
                name,
                b -> new HotLiquidBlock(sourceFluid.get(), b),
                () -> Block.Properties.of().strength(100.0F).speedFactor(0.7F).noCollision().noLootTable().liquid().replaceable().lightLevel(s -> 15)
        );

        return sourceFluid;
    }

    /**
     * Each fluid, bucket and block is referenced by a holder made from its identifier. The strings
     * must match the names registerFluid uses, or the source and flowing fluids will not find each
     * other. levelDecreasePerBlock(2) makes the flow fall by two levels per block.
     */
    private static BaseFlowingFluid.Properties moltenProperties(Supplier<? extends FluidType> fluidType, String name) {
        return new BaseFlowingFluid.Properties(
                fluidType,
                DeferredHolder.create(Registries.FLUID, Identifier.fromNamespaceAndPath("hephaestusmetalworks", name)),
                DeferredHolder.create(Registries.FLUID, Identifier.fromNamespaceAndPath("hephaestusmetalworks", "flowing_" + name)))
                .bucket(DeferredHolder.create(Registries.ITEM, Identifier.fromNamespaceAndPath("hephaestusmetalworks", name + "_bucket")))
                .block(DeferredHolder.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("hephaestusmetalworks", name)))
                .tickRate(30)
                .slopeFindDistance(4)
                .levelDecreasePerBlock(2);
    }

}
