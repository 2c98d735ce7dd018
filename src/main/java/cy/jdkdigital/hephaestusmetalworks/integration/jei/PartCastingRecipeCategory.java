/*
 * Shows each part-casting recipe in JEI as a fluid tank, a pouring stream, an optional cast slot
 * and a result slot. A recipe only names a tool part, so setRecipe first expands it into variants.
 * Each variant is a registered source fluid that PartMaterials maps to a material, paired with the
 * part made of that material. When the user looks up a fluid or a part, filterByFocus narrows the
 * variants to the matching ones. The tank, pour and result slots are focus-linked, so the fluid
 * and part on screen change together.
 */
package cy.jdkdigital.hephaestusmetalworks.integration.jei;

import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.tools.part.ToolPartItem;

import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.hephaestusmetalworks.util.PartMaterials;
import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;
import cy.jdkdigital.productivemetalworks.util.FluidHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class PartCastingRecipeCategory extends AbstractRecipeCategory<RecipeHolder<HephaestusCastingRecipe>>
{
    /**
     * The texture region is 165x68, the same size given to the category. Drawn at 0,0, it covers
     * the whole recipe area.
     */
    private final IDrawable background;

    public PartCastingRecipeCategory(IGuiHelper guiHelper)
    {
        super(
                HephaestusJeiPlugin.PART_CASTING,
                Component.translatable("jei.hephaestusmetalworks.part_casting"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                        new ItemStack(MetalworksRegistrator.CASTING_TABLE.get())),
                165,
                68
        );

        this.background = guiHelper.drawableBuilder(Identifier.fromNamespaceAndPath("productivemetalworks", "textures/gui/jei/item_casting.png"), 0, 0, 165, 68)
                .setTextureSize(165, 68)
                .build();
    }

    @Override
    public void draw(RecipeHolder<HephaestusCastingRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY)
    {
        this.background.draw(guiGraphics, 0, 0);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<HephaestusCastingRecipe> recipe, IFocusGroup focuses)
    {
        HephaestusCastingRecipe castingRecipe = recipe.value();
        // If the result is not a tool part, no slots are added and the recipe shows an empty
        // layout.
        if (!(castingRecipe.result.item().value() instanceof ToolPartItem partItem)) {
            return;
        }

        List<Variant> variants = variants(partItem, castingRecipe.amount);
        List<Variant> focused = filterByFocus(variants, partItem, focuses);
        // An empty filter result means there was no usable focus, or nothing matched it. In that
        // case the full variant list is kept, so the slots are never empty.
        if (!focused.isEmpty()) {
            variants = focused;
        }

        // Both lists come from the same variant list in the same order, so index i of fluids and
        // index i of parts always belong together. The focus link below relies on this pairing.
        List<FluidStack> fluids = variants.stream().map(Variant::fluid).toList();
        List<ItemStack> parts = variants.stream().map(Variant::part).toList();

        // The cast slot is added only when the recipe has a cast. It is not part of the focus
        // link, so it stays the same while the fluids cycle.
        castingRecipe.cast.ifPresent(cast -> builder.addSlot(RecipeIngredientRole.INPUT, 63, 26).add(cast).setSlotName("cast"));

        IRecipeSlotBuilder tank = builder.addSlot(RecipeIngredientRole.INPUT, 26, 26)
                .addIngredients(NeoForgeTypes.FLUID_STACK, fluids)
                .setFluidRenderer(castingRecipe.amount, false, 16, 16)
                .addRichTooltipCallback((slotView, tooltip) -> slotView.getDisplayedIngredient(NeoForgeTypes.FLUID_STACK)
                        .ifPresent(fluid -> tooltip.addAll(FluidHelper.formatTooltip(fluid))))
                .setSlotName("fluids_tank");

        // The stream starts at y 16. With a cast, a height of 10 makes it end at y 26, where the
        // cast slot begins. Without a cast, a height of 26 carries it down to y 42.
        IRecipeSlotBuilder pour = builder.addSlot(RecipeIngredientRole.INPUT, 68, 16)
                .addIngredients(NeoForgeTypes.FLUID_STACK, fluids)
                .setFluidRenderer(castingRecipe.amount, false, 6, castingRecipe.cast.isPresent() ? 10 : 26)
                .addRichTooltipCallback((slotView, tooltip) -> slotView.getDisplayedIngredient(NeoForgeTypes.FLUID_STACK)
                        .ifPresent(fluid -> tooltip.addAll(FluidHelper.formatTooltip(fluid))))
                .setSlotName("fluids");

        IRecipeSlotBuilder result = builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 26)
                .addItemStacks(parts)
                .setStandardSlotBackground()
                .setSlotName("result");

        // JEI cycles linked slots by index, which is why the tank, pour and result lists must
        // share the same length and order.
        builder.createFocusLink(tank, pour, result);
    }

    /**
     * Walks the whole fluid registry on every call. Flowing forms are skipped, so each fluid
     * counts once, by its source. For example, water passes and flowing water does not. A fluid
     * enters the list only if PartMaterials finds a material for it at the given amount.
     */
    private static List<Variant> variants(ToolPartItem partItem, int amount)
    {
        List<Variant> variants = new ArrayList<>();

        for (Fluid fluid : BuiltInRegistries.FLUID) {
            if (!fluid.isSource(fluid.defaultFluidState())) {
                continue;
            }

            FluidStack fluidStack = new FluidStack(fluid, amount);
            MaterialId material = PartMaterials.knownMaterial(fluidStack);
            if (material != null) {
                variants.add(new Variant(fluidStack, partItem.withMaterial(material), material));
            }
        }

        return variants;
    }

    /**
     * Fluid focuses are taken from any role. Item focuses count only as outputs, only for stacks
     * of this exact part item, and only when they carry a non-empty material. A variant is kept if
     * its fluid matches or its material matches.
     */
    private static List<Variant> filterByFocus(List<Variant> variants, ToolPartItem partItem, IFocusGroup focuses)
    {
        Set<Fluid> fluidFocuses = focuses.getFocuses(NeoForgeTypes.FLUID_STACK)
                .map(focus -> focus.getTypedValue().getIngredient().getFluid())
                .collect(Collectors.toSet());

        // Example: the user looks up this part made of material M. Then materialFocuses is {M} and
        // only variants with material M remain. Lookups of other part items are dropped here and
        // have no effect.
        Set<MaterialId> materialFocuses = focuses.getItemStackFocuses(RecipeIngredientRole.OUTPUT)
                .map(focus -> focus.getTypedValue().getIngredient())
                .filter(stack -> stack.is(partItem))
                .map(partItem::getMaterial)
                .filter(material -> !material.isEmpty())
                .collect(Collectors.toSet());

        // Returning an empty list here tells setRecipe to show every variant.
        if (fluidFocuses.isEmpty() && materialFocuses.isEmpty()) {
            return List.of();
        }

        return variants.stream()
                .filter(variant -> fluidFocuses.contains(variant.fluid().getFluid()) || materialFocuses.contains(variant.material()))
                .toList();
    }

    /**
     * Keeps each fluid, part and material together, so the lists built from them stay aligned.
     */
    private record Variant(FluidStack fluid, ItemStack part, MaterialId material) { }
}
