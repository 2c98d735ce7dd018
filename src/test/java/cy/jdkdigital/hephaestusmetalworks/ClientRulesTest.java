/*
 * Tests the client-side pieces: the JEI plugin run through StandInJeiRuntime with chosen focuses,
 * and part casting recipes passed through a datapack sync. The shown helper installs one pick head
 * recipe as the client recipes, runs the plugin and reads the materials printed on its result slot
 * line. Each JEI assertion therefore compares a comma-joined list of material names in the order
 * the plugin listed them. The sync test encodes and decodes recipes and checks that every field
 * comes back.
 */
package cy.jdkdigital.hephaestusmetalworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.registry.ModItems;

import cy.jdkdigital.hephaestusmetalworks.integration.jei.HephaestusJeiPlugin;
import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;
import cy.jdkdigital.hephaestusmetalworks.util.RecipeHelper;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.StandInJeiRuntime;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the client side rests on: recipes survive the sync, and the JEI page follows the focus.
 */
class ClientRulesTest
{
    @BeforeAll
    static void load() throws Exception {
        // Only the loaded mods and registries are needed here, so the returned server level is
        // ignored.
        Launch.server();
    }

    /**
     * Every recipe built here yields a pick head; only the id path, the cast, the amount and
     * consumeCast vary.
     */
    private static RecipeHolder<HephaestusCastingRecipe> recipe(String path, Optional<Ingredient> cast, int amount, boolean consumeCast) {
        return new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("test", path)),
                new HephaestusCastingRecipe(cast, amount, new ItemStackTemplate(ModItems.PICK_HEAD.get()), consumeCast));
    }

    /** The materials of the pick heads JEI shows with these focuses. */
    private static String shown(IFocus<?>... focuses) {
        // The client recipes are replaced on every call, so each call starts from the same single
        // recipe, whatever an earlier call left behind.
        RecipeHelper.setClientRecipes(RecipeMap.create(List.of(recipe("pick_head", Optional.of(Ingredient.of(ModItems.PICK_HEAD_CAST.get())), 180, false))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInJeiRuntime.run(List.of(new HephaestusJeiPlugin()), StandInJeiRuntime.focusGroup(List.of(focuses)), new PrintStream(out, true, StandardCharsets.UTF_8));
        // Only the first line containing "slot result" is used; orElseThrow fails the test if the
        // plugin printed no such line.
        String result = out.toString(StandardCharsets.UTF_8).lines().filter(line -> line.contains("slot result")).findFirst().orElseThrow();
        // Collects every material path that follows the hephaestus_tools namespace, in printed
        // order, for example "iron,gold".
        return Pattern.compile("part_material=hephaestus_tools:([a-z_]+)").matcher(result).results().map(match -> match.group(1)).collect(Collectors.joining(","));
    }

    private static IFocus<?> part(ItemStack stack) {
        // Output role: the focus is on a produced part.
        return StandInJeiRuntime.focus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, stack);
    }

    private static IFocus<?> fluid(FluidStack stack) {
        // Input role: the focus is on a poured fluid.
        return StandInJeiRuntime.focus(RecipeIngredientRole.INPUT, NeoForgeTypes.FLUID_STACK, stack);
    }

    @Test
    void theFocusKeepsTheMatchingVariantsOrShowsThemAll() {
        MaterialId gold = MaterialId.of("hephaestus_tools", "gold");
        String all = shown();
        // With no focus the result slot lists all four variants; the cases below that can't narrow
        // the list must fall back to this same string.
        assertEquals("rock,iron,gold,netherite", all);
        assertEquals("iron", shown(fluid(new FluidStack(MetalworksRegistrator.MOLTEN_IRON.get(), 1))));
        assertEquals("gold", shown(part(ModItems.PICK_HEAD.get().withMaterial(gold))));
        // Two focuses keep the union of their matches, iron from the fluid and gold from the part,
        // in the unfocused order.
        assertEquals("iron,gold", shown(fluid(new FluidStack(MetalworksRegistrator.MOLTEN_IRON.get(), 1)), part(ModItems.PICK_HEAD.get().withMaterial(gold))));
        // A focus that matches no variant falls back to the full list rather than an empty slot.
        assertEquals(all, shown(part(ModItems.TOOL_HANDLE.get().withMaterial(gold))), "a focus on another part");
        assertEquals(all, shown(part(new ItemStack(ModItems.PICK_HEAD.get()))), "a part without a material");
        assertEquals(all, shown(fluid(new FluidStack(Fluids.WATER, 1000))), "a focus that matches no variant");
        // Clears the client recipes that the shown helper left installed.
        RecipeHelper.setClientRecipes(RecipeMap.EMPTY);
    }

    @Test
    void partCastingRecipesSurviveTheSyncWithAndWithoutACast() {
        OnDatapackSyncEvent sync = new OnDatapackSyncEvent();
        // Marks the part casting type for sending, so the sync below includes these recipes.
        sync.sendRecipes(HephaestusMetalworksRegistrator.PART_CASTING_TYPE.get());
        RecipeMap sent = RecipeMap.create(List.of(recipe("with_cast", Optional.of(Ingredient.of(ModItems.TOOL_HANDLE_CAST.get(), ModItems.PICK_HEAD_CAST.get())), 270, true),
                recipe("without_cast", Optional.empty(), 90, false)));
        // Encodes and then decodes the map as a sync does, keeping only part casting recipes in
        // the order they were sent.
        List<RecipeHolder<HephaestusCastingRecipe>> received = List.copyOf(StandInLauncher.receiveRecipes(StandInLauncher.sendRecipes(sent, sync))
                .byType(HephaestusMetalworksRegistrator.PART_CASTING_TYPE.get()));

        HephaestusCastingRecipe withCast = received.getFirst().value();
        assertEquals(Identifier.fromNamespaceAndPath("test", "with_cast"), received.getFirst().id().location());
        // A cast ingredient with two items keeps both items, in order, after decoding.
        assertEquals(List.of(ModItems.TOOL_HANDLE_CAST.get(), ModItems.PICK_HEAD_CAST.get()), withCast.cast.orElseThrow().items().stream().map(item -> item.value()).toList());
        assertEquals(270, withCast.amount);
        assertTrue(withCast.consumeCast);
        assertTrue(withCast.result.item().value() == ModItems.PICK_HEAD.get());

        HephaestusCastingRecipe withoutCast = received.get(1).value();
        // An absent cast comes back as an empty Optional, and the amount and consumeCast survive
        // alongside it.
        assertTrue(withoutCast.cast.isEmpty());
        assertEquals(90, withoutCast.amount);
        assertTrue(!withoutCast.consumeCast);
    }
}
