// Stand-in for productivemetalworks' ItemCastingRecipe: a fluid poured onto a cast gives an item.
package cy.jdkdigital.productivemetalworks.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class ItemCastingRecipe implements ICastingRecipe
{
    public final Optional<Ingredient> cast;
    public final SizedFluidIngredient fluid;
    public final ItemStackTemplate result;
    public final boolean consumeCast;

    public ItemCastingRecipe(Optional<Ingredient> cast, SizedFluidIngredient fluid, ItemStackTemplate result, boolean consumeCast) {
        this.cast = cast;
        this.fluid = fluid;
        this.result = result;
        this.consumeCast = consumeCast;
    }

    /** Without a cast ingredient anything in the cast slot is accepted; with matchFluidAmount the fluid must hold at least the amount. */
    @Override
    public boolean matches(ItemStack cast, FluidStack fluid, boolean matchFluidAmount, Level level) {
        if (this.cast.isPresent() && !this.cast.get().test(cast)) {
            return false;
        }
        if (!this.fluid.ingredient().test(fluid)) {
            return false;
        }
        return !matchFluidAmount || fluid.getAmount() >= this.fluid.amount();
    }

    @Override
    public ItemStack getResultItem(Level level, FluidStack fluid) {
        return result.create();
    }

    @Override
    public int getFluidAmount(Level level, FluidStack fluid) {
        return this.fluid.amount();
    }

    @Override
    public RecipeSerializer<? extends ICastingRecipe> getSerializer() {
        return MetalworksRegistrator.ITEM_CASTING.get();
    }

    @Override
    public RecipeType<? extends ICastingRecipe> getType() {
        return MetalworksRegistrator.ITEM_CASTING_TYPE.get();
    }

    /** {"cast": ingredient (optional), "fluid": {"ingredient", "amount"}, "result": {"id"}, "consume_cast": false by default} */
    public static final MapCodec<ItemCastingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.optionalFieldOf("cast").forGetter(recipe -> recipe.cast),
            SizedFluidIngredient.CODEC.fieldOf("fluid").forGetter(recipe -> recipe.fluid),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
            Codec.BOOL.optionalFieldOf("consume_cast", false).forGetter(recipe -> recipe.consumeCast)
    ).apply(instance, ItemCastingRecipe::new));

    // No stream codec: no job sends item casting recipes to a client.
    public static final RecipeSerializer<ItemCastingRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, null);
}
