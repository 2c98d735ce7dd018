// Stand-in for productivemetalworks' MetalworksRegistrator: the blocks, molten fluids, casts and recipe types this mod calls.
package cy.jdkdigital.productivemetalworks.registry;

import cy.jdkdigital.productivemetalworks.common.block.HotLiquidBlock;
import cy.jdkdigital.productivemetalworks.common.datamap.UnitMap;
import cy.jdkdigital.productivemetalworks.recipe.ItemCastingRecipe;
import cy.jdkdigital.productivemetalworks.recipe.ItemMeltingRecipe;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public final class MetalworksRegistrator
{
    private static final String MODID = "productivemetalworks";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(BuiltInRegistries.FLUID, MODID);
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, MODID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, MODID);

    public static final FluidType.Properties MOLTEN_FLUID_TYPE_PROPERTIES = FluidType.Properties.create();

    public static final DataMapType<Fluid, UnitMap> UNIT_MAP = new DataMapType<>(Registries.FLUID, Identifier.fromNamespaceAndPath(MODID, "unit"), UnitMap.CODEC);

    /** Fluid paths of the molten fluids, each with its flowing form, bucket and block; meat's has no molten_ prefix. */
    private static final List<String> MOLTEN_NAMES = List.of(
            "molten_aluminum", "molten_brass", "molten_bronze", "molten_constantan", "molten_copper", "molten_electrum",
            "molten_enderium", "molten_invar", "molten_iron", "molten_lead", "molten_lumium", "molten_nickel",
            "molten_osmium", "molten_platinum", "molten_signalum", "molten_silver", "molten_tin", "molten_uranium",
            "molten_zinc", "molten_gold", "molten_steel", "molten_diamond", "molten_emerald", "molten_amethyst",
            "molten_obsidian", "molten_netherite", "molten_quartz", "molten_lapis", "meat", "molten_refined_obsidian",
            "molten_refined_glowstone", "molten_heavy_core", "molten_slime", "molten_blaze", "molten_ender",
            "molten_ancient_debris", "molten_glowstone");

    private static final Map<String, DeferredHolder<Fluid, BaseFlowingFluid.Source>> MOLTEN = new LinkedHashMap<>();

    static {
        MOLTEN_NAMES.forEach(name -> MOLTEN.put(name, registerMolten(name)));
    }

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_IRON = MOLTEN.get("molten_iron");
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_GOLD = MOLTEN.get("molten_gold");
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_NETHERITE = MOLTEN.get("molten_netherite");
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_DIAMOND = MOLTEN.get("molten_diamond");
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_SLIME = MOLTEN.get("molten_slime");
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_STEEL = MOLTEN.get("molten_steel");
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_GLOWSTONE = MOLTEN.get("molten_glowstone");

    public static final DeferredBlock<Block> CASTING_TABLE = BLOCKS.registerBlock("casting_table", Block::new, Block.Properties::of);

    static {
        ITEMS.registerSimpleBlockItem(CASTING_TABLE);
    }

    public static final DeferredBlock<Block> FOUNDRY_TAP = BLOCKS.registerBlock("foundry_tap", Block::new, Block.Properties::of);
    public static final DeferredBlock<Block> LIQUID_HEATING_COIL = BLOCKS.registerBlock("liquid_heating_coil", Block::new, Block.Properties::of);
    public static final Map<DyeColor, DeferredBlock<Block>> FIRE_BRICKS = coloured("fire_bricks");
    public static final Map<DyeColor, DeferredBlock<Block>> FOUNDRY_CONTROLLERS = coloured("foundry_controller");
    public static final Map<DyeColor, DeferredBlock<Block>> FOUNDRY_DRAINS = coloured("foundry_drain");

    public static final DeferredItem<Item> INGOT_CAST = ITEMS.registerSimpleItem("ingot_cast");
    public static final DeferredItem<Item> NUGGET_CAST = ITEMS.registerSimpleItem("nugget_cast");
    public static final DeferredItem<Item> GEM_CAST = ITEMS.registerSimpleItem("gem_cast");

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ItemCastingRecipe>> ITEM_CASTING = RECIPE_SERIALIZERS.register("item_casting", () -> ItemCastingRecipe.SERIALIZER);
    public static final DeferredHolder<RecipeType<?>, RecipeType<ItemCastingRecipe>> ITEM_CASTING_TYPE = RECIPE_TYPES.register("item_casting", () -> new RecipeType<>() {});
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ItemMeltingRecipe>> ITEM_MELTING = RECIPE_SERIALIZERS.register("item_melting", () -> ItemMeltingRecipe.SERIALIZER);
    public static final DeferredHolder<RecipeType<?>, RecipeType<ItemMeltingRecipe>> ITEM_MELTING_TYPE = RECIPE_TYPES.register("item_melting", () -> new RecipeType<>() {});

    private MetalworksRegistrator() {
    }

    private static Map<DyeColor, DeferredBlock<Block>> coloured(String name) {
        Map<DyeColor, DeferredBlock<Block>> blocks = new EnumMap<>(DyeColor.class);
        for (DyeColor color : DyeColor.values()) {
            blocks.put(color, BLOCKS.registerBlock(color.name().toLowerCase(Locale.ROOT) + "_" + name, Block::new, Block.Properties::of));
        }
        return Map.copyOf(blocks);
    }

    /** Fluid type, source, flowing fluid, bucket and block under one name; returns the source. */
    private static DeferredHolder<Fluid, BaseFlowingFluid.Source> registerMolten(String name) {
        var type = FLUID_TYPES.register(name, () -> new FluidType(MOLTEN_FLUID_TYPE_PROPERTIES));
        var source = FLUIDS.register(name, () -> new BaseFlowingFluid.Source(properties(type, name)));
        FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(properties(type, name)));
        ITEMS.registerItem(name + "_bucket", p -> new BucketItem(source.get(), p), () -> new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
        BLOCKS.registerBlock(name, b -> new HotLiquidBlock(source.get(), b), () -> Block.Properties.of().noCollision().noLootTable().liquid().replaceable());
        return source;
    }

    private static BaseFlowingFluid.Properties properties(Supplier<? extends FluidType> type, String name) {
        return new BaseFlowingFluid.Properties(
                type,
                DeferredHolder.create(Registries.FLUID, Identifier.fromNamespaceAndPath(MODID, name)),
                DeferredHolder.create(Registries.FLUID, Identifier.fromNamespaceAndPath(MODID, "flowing_" + name)))
                .bucket(DeferredHolder.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, name + "_bucket")))
                .block(DeferredHolder.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(MODID, name)));
    }
}
