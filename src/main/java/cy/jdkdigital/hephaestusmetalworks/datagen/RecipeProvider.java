/*
 * Emits two casting recipes for every ToolParts entry. The recipe under casting/casts/<name>_cast
 * pairs the part item with its cast and molten steel, with the flag set to true. The recipe under
 * casting/parts/<name> pairs the cast with the part using the part's own fluid amount, with the
 * flag set to false. The generator registers Runner, which creates this provider once the registry
 * lookup is available.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import cy.jdkdigital.hephaestusmetalworks.datagen.recipe.HephaestusCastingRecipeBuilder;
import cy.jdkdigital.hephaestusmetalworks.util.ToolParts;
import cy.jdkdigital.productivemetalworks.datagen.recipe.ItemCastingRecipeBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class RecipeProvider extends net.minecraft.data.recipes.RecipeProvider
{
    private final HolderGetter<Fluid> fluids;

    public RecipeProvider(HolderLookup.Provider provider, RecipeOutput output) {
        super(provider, output);
        // The fluid registry getter is resolved once here. fluidTag throws during generation if
        // the lookup cannot supply the requested tag.
        this.fluids = provider.lookupOrThrow(Registries.FLUID);
    }

    private SizedFluidIngredient fluidTag(TagKey<Fluid> tag, int amount)
    {
        return new SizedFluidIngredient(FluidIngredient.of(fluids.getOrThrow(tag)), amount);
    }

    /**
     * A common c: tag, so any fluid another mod puts in c:molten_steel satisfies the cast recipe.
     */
    private static final TagKey<Fluid> MOLTEN_STEEL = TagKey.create(Registries.FLUID, Identifier.fromNamespaceAndPath("c", "molten_steel"));

    /**
     * Every recipe id is placed in the hephaestusmetalworks namespace, for example
     * id("casting/parts/pickaxe_head").
     */
    private static Identifier id(String s) {
        return Identifier.fromNamespaceAndPath("hephaestusmetalworks", s);
    }

    @Override
    protected void buildRecipes() {
        for (ToolParts part : ToolParts.ALL) {
            // Every cast costs the same 360 units of any fluid in c:molten_steel, whatever the
            // part.
            ItemCastingRecipeBuilder.of(new ItemStackTemplate(part.part().get()), fluidTag(MOLTEN_STEEL, ToolParts.CAST_CREATION_AMOUNT), new ItemStackTemplate(part.cast().get()), true)
                .save(output, id("casting/casts/" + part.name() + "_cast"));
            // Unlike the cast recipe above, this one takes its amount from the part, and the final
            // flag is false.
            HephaestusCastingRecipeBuilder.of(part.cast().get(), part.amount(), part.part().get(), false)
                .save(output, id("casting/parts/" + part.name()));
        }
    }

    /**
     * createRecipeProvider receives the resolved lookup and the output, so buildRecipes can use
     * both fields.
     */
    public static class Runner extends net.minecraft.data.recipes.RecipeProvider.Runner {
        public Runner(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> provider) {
            super(packOutput, provider);
        }

        @Override
        protected net.minecraft.data.recipes.RecipeProvider createRecipeProvider(HolderLookup.Provider provider, RecipeOutput recipeOutput) {
            return new RecipeProvider(provider, recipeOutput);
        }

        @Override
        public String getName() {
            return "Hephaestus Metalworks Recipes";
        }
    }
}
