// Stand-in for productivemetalworks' ICastingRecipe: a recipe poured from a fluid onto an optional cast.
package cy.jdkdigital.productivemetalworks.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public interface ICastingRecipe extends Recipe<FluidStack>
{
    boolean matches(ItemStack cast, FluidStack fluid, boolean matchFluidAmount, Level level);

    /** Any amount of a matching fluid: lookups cached by cast and fluid, without the amount, use this. */
    default boolean matches(ItemStack cast, FluidStack fluid, Level level) {
        return matches(cast, fluid, false, level);
    }

    ItemStack getResultItem(Level level, FluidStack fluid);

    int getFluidAmount(Level level, FluidStack fluid);

    @Override
    RecipeSerializer<? extends ICastingRecipe> getSerializer();

    @Override
    RecipeType<? extends ICastingRecipe> getType();
}
