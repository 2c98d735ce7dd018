package cy.jdkdigital.hephaestusmetalworks.gametest;

import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.materials.MaterialManager;
import com.titammods.hephaestus_tools.registry.ModItems;
import com.titammods.hephaestus_tools.tools.part.ToolPartItem;

import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;
import cy.jdkdigital.hephaestusmetalworks.util.RecipeHelper;
import cy.jdkdigital.productivemetalworks.common.block.entity.CastingBlockEntity;
import cy.jdkdigital.productivemetalworks.common.block.entity.FoundryControllerBlockEntity;
import cy.jdkdigital.productivemetalworks.recipe.ItemCastingRecipe;
import cy.jdkdigital.productivemetalworks.recipe.ItemMeltingRecipe;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;
import cy.jdkdigital.productivemetalworks.util.FluidStackTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public final class HephaestusGameTests {
    private HephaestusGameTests() {
    }

    /**
     * Tick budgets per test, written to {@code test_instance} JSON by the data provider.
     */
    public static final Map<String, Integer> MAX_TICKS = new LinkedHashMap<>();

    /** Height of the heating coils under the foundry. */
    private static final int FLOOR_Y = 1;

    /** Height of the foundry walls. */
    private static final int WALL_Y = FLOOR_Y + 1;

    /** A foundry on the {@code 3x3} floor at (0-2, 0-2): controller in the z=0 wall, drain in the +x wall, tap outside the drain. */
    private static final BlockPos CONTROLLER_POS = new BlockPos(1, WALL_Y, 0);
    private static final BlockPos DRAIN_POS = new BlockPos(2, WALL_Y, 1);
    private static final BlockPos TAP_POS = new BlockPos(3, WALL_Y, 1);

    /** The casting table sits right under the tap. */
    private static final BlockPos CAST_POS = new BlockPos(3, FLOOR_Y, 1);

    static {
        // Each name is both the key in MAX_TICKS and the path of the generated test_instance and
        // function id, so a rename changes all of them together. The number is that test's
        // max_ticks; the foundry test gets 600 because it waits on pouring and cooling.
        register("foundry_casts_iron_pick_head", HephaestusGameTests::foundryCastsIronPickHead, 600);
        register("part_casting_takes_material_from_fluid", HephaestusGameTests::partCastingTakesMaterialFromFluid, 100);
        register("part_casting_rejects_unknown_material", HephaestusGameTests::partCastingRejectsUnknownMaterial, 100);
        register("wooden_part_makes_cast", HephaestusGameTests::woodenPartMakesCast, 100);
        register("parts_melt_back_to_their_fluid", HephaestusGameTests::partsMeltBackToTheirFluid, 100);
        register("conditional_materials_follow_their_conditions", HephaestusGameTests::conditionalMaterialsFollowConditions, 100);
    }

    // Calling this does nothing on purpose: it exists so the static block has
    // already run by the time anything asks for MAX_TICKS.
    public static void load() {}

    // =======================================================================
    // The Tests
    // =======================================================================

    private static void register(String name, Consumer<GameTestHelper> body, int maxTicks) {
        // The same name goes to the function registration and the tick budget. The LinkedHashMap
        // keeps registration order, so the generated JSON files follow this order.
        TestFunctions.register(name, body);
        MAX_TICKS.put(name, maxTicks);
    }

    /**
     * Builds a foundry, fills it with a bucket of molten iron and taps it onto a
     * casting table holding a pick head cast. An iron pick head must come out of
     * the table and the cast must stay behind.
     */
    private static void foundryCastsIronPickHead(GameTestHelper h) {
        buildFoundry(h);
        // This must come after buildFoundry. (2, 2, 1) is a +x wall spot that buildFoundry fills
        // with fire bricks, and the drain replaces that block.
        h.setBlock(DRAIN_POS, MetalworksRegistrator.FOUNDRY_DRAINS.get(DyeColor.BLACK).get().defaultBlockState());
        // The tap faces east, the direction from the drain at x=2 to the tap at x=3.
        h.setBlock(TAP_POS, MetalworksRegistrator.FOUNDRY_TAP.get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
        // The table at x=3 is outside the 0-2 coil floor, one block below the tap.
        h.setBlock(CAST_POS, MetalworksRegistrator.CASTING_TABLE.get().defaultBlockState());

        ItemStack cast = new ItemStack(ModItems.PICK_HEAD_CAST.get());
        Item pickHead = ModItems.PICK_HEAD.get();

        h.startSequence()
                // Using the controller assembles the foundry.
                .thenExecute(() -> {
                    h.useBlock(CONTROLLER_POS);
                    FoundryControllerBlockEntity controller = h.getBlockEntity(CONTROLLER_POS, FoundryControllerBlockEntity.class);
                    // Null multiblock data after using the controller means the structure check
                    // did not accept the layout.
                    if (controller.getMultiblockData() == null) {
                        h.fail("Foundry did not assemble", CONTROLLER_POS);
                        return;
                    }
                    // The cast goes on the table, one bucket of iron into the foundry.
                    h.getBlockEntity(CAST_POS, CastingBlockEntity.class).castInv.setStackInSlot(0, cast.copy());
                    // 1000 mB is one bucket, more than the 180 mB a pick head costs.
                    controller.getFluidHandler().fill(new FluidStack(MetalworksRegistrator.MOLTEN_IRON.get(), 1000), true);

                    // One right-click of the tap pours it into the table.
                    h.useBlock(TAP_POS);
                })
                .thenWaitUntil(() -> {
                    // thenWaitUntil repeats this check every tick until it stops throwing or the
                    // 600-tick budget runs out.
                    if (h.getBlockEntity(CAST_POS, CastingBlockEntity.class).getFluidHandler().getFluidAmount() <= 0) {
                        throw h.assertionException(CAST_POS, "Tap has not poured molten iron into the casting table");
                    }
                })
                .thenWaitUntil(() -> {
                    CastingBlockEntity table = h.getBlockEntity(CAST_POS, CastingBlockEntity.class);
                    // The cast is only done when all three hold: not cooling, no fluid left in the
                    // table, and a pick head in the result slot.
                    if (table.isCooling() || table.getFluidHandler().getFluidAmount() > 0
                            || !table.getResultStack().is(pickHead)) {
                        throw h.assertionException(CAST_POS, "Casting table has not finished a pick head");
                    }
                })
                // Pull the pick head out through the table's item capability.
                .thenExecute(() -> {
                    // The item is pulled through the capability rather than read from a field.
                    // This also checks that the table hands out its result when asked from below.
                    ItemStack result = extractFromTable(h);
                    if (!(result.getItem() instanceof ToolPartItem part) || result.getCount() != 1) {
                        h.fail("Expected one pick head, got " + describe(result), CAST_POS);
                        return;
                    }
                    MaterialId material = part.getMaterial(result);
                    if (!material.equals(toolsMaterial("iron"))) {
                        h.fail("Pick head was made of " + material + " instead of iron", CAST_POS);
                        return;
                    }
                    // The cast is reusable, so it must still be on the table.
                    ItemStack castLeft = h.getBlockEntity(CAST_POS, CastingBlockEntity.class).castInv.getStackInSlot(0);
                    // Only the item type is compared, not the count or components.
                    if (!castLeft.is(cast.getItem())) {
                        h.fail("The reusable pick head cast was consumed", CAST_POS);
                    }
                })
                .thenSucceed();
    }

    /**
     * The part's material comes from the fluid: a pick head cast with each
     * molten material gives a pick head of that material for 180 mB. A tool
     * handle costs 90 mB.
     */
    private static void partCastingTakesMaterialFromFluid(GameTestHelper h) {
        Map<Fluid, String> materials = new LinkedHashMap<>();
        materials.put(MetalworksRegistrator.MOLTEN_IRON.get(), "iron");
        materials.put(MetalworksRegistrator.MOLTEN_GOLD.get(), "gold");
        materials.put(MetalworksRegistrator.MOLTEN_NETHERITE.get(), "netherite");
        materials.put(MetalworksRegistrator.MOLTEN_DIAMOND.get(), "diamond");
        materials.put(Fluids.LAVA, "rock");
        materials.put(MetalworksRegistrator.MOLTEN_SLIME.get(), "slime");

        ItemStack pickHeadCast = new ItemStack(ModItems.PICK_HEAD_CAST.get());
        ItemStack handleCast = new ItemStack(ModItems.TOOL_HANDLE_CAST.get());

        for (Map.Entry<Fluid, String> entry : materials.entrySet()) {
            FluidStack fluid = new FluidStack(entry.getKey(), 1000);
            // Each fluid is offered at 1000 mB, more than the 180 mB the recipe should ask for.
            var recipe = RecipeHelper.getPartCastingRecipe(h.getLevel(), pickHeadCast, fluid);
            if (recipe == null) {
                h.fail("No part casting recipe for a pick head cast and " + entry.getValue());
                return;
            }

            // The material comes from the fluid, e.g. Fluids.LAVA must give a "rock" pick head.
            ItemStack result = recipe.value().getResultItem(h.getLevel(), fluid);
            if (!(result.getItem() instanceof ToolPartItem part)
                    || !part.getMaterial(result).equals(toolsMaterial(entry.getValue()))) {
                h.fail("Casting " + entry.getValue() + " produced " + describe(result));
                return;
            }
            if (recipe.value().getFluidAmount(h.getLevel(), fluid) != 180) {
                h.fail("A pick head should cost 180 mB, recipe asks for " + recipe.value().getFluidAmount(h.getLevel(), fluid));
                return;
            }
        }

        // The handle's cost is read without a fluid.
        var handleRecipe = RecipeHelper.getPartCastingRecipe(h.getLevel(), handleCast,
                new FluidStack(MetalworksRegistrator.MOLTEN_IRON.get(), 1000));
        // The null check comes first so value() is never called on a missing recipe. Passing
        // FluidStack.EMPTY checks that the 90 mB handle cost does not depend on the fluid.
        if (handleRecipe == null || handleRecipe.value().getFluidAmount(h.getLevel(), FluidStack.EMPTY) != 90) {
            h.fail("A tool handle should cost 90 mB of molten iron");
            return;
        }
        h.succeed();
    }

    /**
     * Molten glowstone is no part material, and a part is not a part cast.
     */
    private static void partCastingRejectsUnknownMaterial(GameTestHelper h) {
        ItemStack pickHeadCast = new ItemStack(ModItems.PICK_HEAD_CAST.get());
        if (RecipeHelper.getPartCastingRecipe(h.getLevel(), pickHeadCast,
                new FluidStack(MetalworksRegistrator.MOLTEN_GLOWSTONE.get(), 1000)) != null) {
            h.fail("Molten glowstone was accepted for a pick head");
            return;
        }
        // A finished pick head offered as the cast must match no part casting recipe.
        if (RecipeHelper.getPartCastingRecipe(h.getLevel(), new ItemStack(ModItems.PICK_HEAD.get()),
                new FluidStack(MetalworksRegistrator.MOLTEN_IRON.get(), 1000)) != null) {
            h.fail("A part was accepted as a part cast");
            return;
        }
        h.succeed();
    }

    /**
     * A wooden pick head and 360 mB of molten steel make a pick head cast,
     * using up the part.
     */
    private static void woodenPartMakesCast(GameTestHelper h) {
        if (!(ModItems.PICK_HEAD.get() instanceof ToolPartItem pickHead)) {
            h.fail("hephaestus_tools:pick_head is not a tool part");
            return;
        }
        // 360 mB of steel is twice the 180 mB a pick head costs.
        ItemStack wooden = pickHead.withMaterial(toolsMaterial("wood"));
        FluidStack steel = new FluidStack(MetalworksRegistrator.MOLTEN_STEEL.get(), 360);

        var recipe = recipe(h, "casting/casts/pick_head_cast");
        if (!(recipe instanceof ItemCastingRecipe casting)) {
            h.fail("Missing cast recipe for the pick head");
            return;
        }
        // consumeCast must be set, because the wooden part is used up to make the cast.
        if (!casting.matches(wooden, steel, true, h.getLevel()) || !casting.consumeCast) {
            h.fail("A wooden pick head and 360 mB of steel should be consumed to make a cast");
            return;
        }
        if (!casting.getResultItem(h.getLevel(), steel).is(ModItems.PICK_HEAD_CAST.get())) {
            h.fail("The cast recipe does not produce a pick head cast");
            return;
        }
        h.succeed();
    }

    /**
     * A pick head melts back into 180 mB of its material's fluid; each melting
     * recipe accepts only pick heads of its own material.
     */
    private static void partsMeltBackToTheirFluid(GameTestHelper h) {
        if (!(ModItems.PICK_HEAD.get() instanceof ToolPartItem pickHead)) {
            h.fail("hephaestus_tools:pick_head is not a tool part");
            return;
        }
        Map<String, Fluid> materials = new LinkedHashMap<>();
        materials.put("iron", MetalworksRegistrator.MOLTEN_IRON.get());
        materials.put("netherite", MetalworksRegistrator.MOLTEN_NETHERITE.get());
        materials.put("diamond", MetalworksRegistrator.MOLTEN_DIAMOND.get());

        for (Map.Entry<String, Fluid> entry : materials.entrySet()) {
            // Recipe paths follow "melting/parts/<material>/pick_head", e.g.
            // "melting/parts/iron/pick_head".
            var recipe = recipe(h, "melting/parts/" + entry.getKey() + "/pick_head");
            if (!(recipe instanceof ItemMeltingRecipe melting)) {
                h.fail("Missing melting recipe for a " + entry.getKey() + " pick head");
                return;
            }
            if (!melting.item.test(pickHead.withMaterial(toolsMaterial(entry.getKey())))) {
                h.fail("The " + entry.getKey() + " melting recipe does not accept its own pick head");
                return;
            }
            // A wooden head is the negative sample: it must not match any of the three metal
            // recipes.
            if (melting.item.test(pickHead.withMaterial(toolsMaterial("wood")))) {
                h.fail("The " + entry.getKey() + " melting recipe accepts a wooden pick head");
                return;
            }
            // Only the first result is checked.
            FluidStackTemplate result = melting.result.getFirst();
            if (result.getFluid() != entry.getValue() || result.getAmount() != 180) {
                h.fail("A " + entry.getKey() + " pick head should melt into 180 mB of " + entry.getValue());
                return;
            }
        }
        h.succeed();
    }

    /**
     * Each defined material is loaded exactly when its required mod, its fluid
     * and its base item are all present.
     */
    private static void conditionalMaterialsFollowConditions(GameTestHelper h) {
        MaterialManager materials = MaterialManager.getInstance();
        List<String> mismatches = new ArrayList<>();
        for (var material : ModMaterials.definedMaterials()) {
            // A material with no required mod counts as having that condition met. It is expected
            // to load only if all three conditions hold.
            boolean expected = material.requiredMod().map(ModList.get()::isLoaded).orElse(true)
                    && BuiltInRegistries.FLUID.containsKey(material.fluidId())
                    && baseItemExists(material.ingredient());
            boolean loaded = materials.getMaterial(toolsMaterial(material.name())) != null;
            // Mismatches in both directions are collected, not just the first, so one run lists
            // every disagreeing material.
            if (expected != loaded) {
                mismatches.add(material.name() + (expected ? " missing" : " loaded"));
            }
        }
        if (!mismatches.isEmpty()) {
            h.fail("Conditional materials disagree with their conditions: " + mismatches);
            return;
        }
        h.succeed();
    }

    private static boolean baseItemExists(String ingredient) {
        // A "#" prefix names an item tag. The tag counts as present only if it holds at least one
        // item, so an empty or unknown tag gives false.
        if (ingredient.startsWith("#")) {
            return BuiltInRegistries.ITEM.getTagOrEmpty(
                    TagKey.create(Registries.ITEM, Identifier.parse(ingredient.substring(1)))).iterator().hasNext();
        }
        return BuiltInRegistries.ITEM.containsKey(Identifier.parse(ingredient));
    }

    // =======================================================================
    // Helpers
    // =======================================================================

    /** One of this mod's recipes by path, or null if there is none. */
    private static Recipe<?> recipe(GameTestHelper h, String path) {
        ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE,
                Identifier.fromNamespaceAndPath("hephaestusmetalworks", path));
        // Null when the level has no recipe under that key.
        var holder = h.getLevel().recipeAccess().recipeMap().byKey(key);
        return holder == null ? null : holder.value();
    }

    private static MaterialId toolsMaterial(String name) {
        return MaterialId.of("hephaestus_tools", name);
    }

    private static String describe(ItemStack stack) {
        // The components patch is included so a wrong material shows up in the failure message.
        return stack.isEmpty() ? "nothing" : stack.getCount() + "x " + stack.getItem() + " " + stack.getComponentsPatch();
    }

    /**
     * A {@code 3x3} floor of heating coils with a ring of walls on top, the
     * controller sitting in the z=0 wall facing north.
     */
    private static void buildFoundry(GameTestHelper h) {
        BlockState heatingCoil = MetalworksRegistrator.LIQUID_HEATING_COIL.get().defaultBlockState();
        BlockState wall = MetalworksRegistrator.FIRE_BRICKS.get(DyeColor.BLACK).get().defaultBlockState();
        BlockState controller = MetalworksRegistrator.FOUNDRY_CONTROLLERS.get(DyeColor.BLACK).get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);

        // This covers x and z 0-2. The wall layer skips the centre (1, 1), which leaves the
        // foundry's single inner space. The controller takes the spot equal to CONTROLLER_POS, (1,
        // 2, 0).
        for (int x = 0; x <= 2; ++x) {
            for (int z = 0; z <= 2; ++z) {
                h.setBlock(new BlockPos(x, FLOOR_Y, z), heatingCoil);
                if (x != 1 || z != 1) {
                    BlockPos wallPos = new BlockPos(x, WALL_Y, z);
                    h.setBlock(wallPos, wallPos.equals(CONTROLLER_POS) ? controller : wall);
                }
            }
        }
    }

    /**
     * Pulls the table's result out from below, the way a hopper would.
     * <p>An {@link net.neoforged.neoforge.capabilities.Capabilities.Item#BLOCK} capability
     * must be used to get a {@link net.neoforged.neoforge.transfer.ResourceHandler} of given item
     * resources; then this item resource handler is used to extract a copy onto the returned
     * {@link ItemStack}.
     */
    private static ItemStack extractFromTable(GameTestHelper h) {
        // absolutePos turns the test-relative position into world coordinates. Asking from the
        // DOWN side is how a block below the table would see it.
        ResourceHandler<ItemResource> handler = h.getLevel().getCapability(
                Capabilities.Item.BLOCK, h.absolutePos(CAST_POS), Direction.DOWN);
        if (handler == null) {
            return ItemStack.EMPTY;
        }
        // Every early return leaves the transaction uncommitted, so nothing is taken from the
        // table in those cases.
        try (Transaction transaction = Transaction.openRoot()) {
            // Only slot 0 is read.
            ItemResource resource = handler.getResource(0);
            if (resource.isEmpty()) {
                return ItemStack.EMPTY;
            }
            // At most 64 items are asked for, from slot 0 only.
            int extracted = handler.extract(0, resource, 64, transaction);
            if (extracted <= 0) {
                return ItemStack.EMPTY;
            }
            transaction.commit();
            return resource.toStack(extracted);
        }
    }
}
