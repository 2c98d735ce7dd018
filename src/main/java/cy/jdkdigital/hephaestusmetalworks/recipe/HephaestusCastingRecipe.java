/*
 * Defines a casting recipe whose fluid is not fixed. Any fluid for which PartMaterials finds a
 * material is accepted, and the result is the recipe's tool part made of that material. The single
 * amount field is both the volume required for matching and the volume reported to the caster; the
 * cast is optional. MAP_CODEC handles data files and STREAM_CODEC handles the network. Both build
 * through the same constructor, and SERIALIZER bundles the two.
 */
package cy.jdkdigital.hephaestusmetalworks.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.tools.part.ToolPartItem;

import cy.jdkdigital.hephaestusmetalworks.registry.HephaestusMetalworksRegistrator;
import cy.jdkdigital.hephaestusmetalworks.util.PartMaterials;
import cy.jdkdigital.productivemetalworks.recipe.ICastingRecipe;
import cy.jdkdigital.productivemetalworks.recipe.ItemCastingRecipe;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class HephaestusCastingRecipe extends ItemCastingRecipe
{
    /**
     * The same amount is used for every material.
     */
    public final int amount;

    public HephaestusCastingRecipe(Optional<Ingredient> cast, int amount, ItemStackTemplate result, boolean consumeCast)
    {
        // The fluid passed to the parent is only a stand-in; matching goes through the known part materials
        super(cast, new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), amount), result, consumeCast);
        // matches, getFluidAmount and both codecs read this field, never the parent's fluid
        // ingredient.
        this.amount = amount;
    }

    @Override
    public boolean matches(ItemStack cast, FluidStack fluid, boolean matchFluidAmount, Level level)
    {
        // When no cast is set, this check is skipped for any stack passed in.
        if (this.cast.isPresent() && !this.cast.get().test(cast)) {
            return false;
        }
        // Only the fluid type decides whether a material exists. An unknown fluid never matches.
        if (PartMaterials.knownMaterial(fluid) == null) {
            return false;
        }

        // With amount 144, a stack of 100 matches only when matchFluidAmount is false. When it is
        // false, the volume is not checked at all.
        return !matchFluidAmount || fluid.getAmount() >= this.amount;
    }

    @Override
    public ItemStack getResultItem(Level level, FluidStack containedFluid)
    {
        // The material comes from the fluid actually in the caster. Its result is empty if the
        // fluid is unknown or the result item is not a tool part.
        MaterialId material = PartMaterials.knownMaterial(containedFluid);
        if (material == null) {
            return ItemStack.EMPTY;
        }

        if (this.result.item().value() instanceof ToolPartItem partItem) {
            return partItem.withMaterial(material);
        }

        return ItemStack.EMPTY;
    }

    @Override
    public int getFluidAmount(Level level, FluidStack containedFluid)
    {
        // The fluid is ignored, so every material costs the same amount.
        return this.amount;
    }

    @Override
    public RecipeSerializer<? extends ICastingRecipe> getSerializer()
    {
        return HephaestusMetalworksRegistrator.PART_CASTING.get();
    }

    @Override
    public RecipeType<? extends ICastingRecipe> getType()
    {
        return HephaestusMetalworksRegistrator.PART_CASTING_TYPE.get();
    }

    /**
     * If "cast" is absent, it decodes to an empty Optional; if "consume_cast" is absent, it
     * defaults to false. The field order must match the constructor's parameter order.
     */
    public static final MapCodec<HephaestusCastingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.optionalFieldOf("cast").forGetter(recipe -> recipe.cast),
            Codec.INT.fieldOf("amount").forGetter(recipe -> recipe.amount),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
            Codec.BOOL.optionalFieldOf("consume_cast", false).forGetter(recipe -> recipe.consumeCast)
    ).apply(instance, HephaestusCastingRecipe::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, HephaestusCastingRecipe> STREAM_CODEC = StreamCodec.of(HephaestusCastingRecipe::encode, HephaestusCastingRecipe::decode);

    private static HephaestusCastingRecipe decode(RegistryFriendlyByteBuf buffer)
    {
        // A leading boolean marks whether an ingredient follows, which is how the optional cast is
        // carried.
        Optional<Ingredient> cast = buffer.readBoolean() ? Optional.of(Ingredient.CONTENTS_STREAM_CODEC.decode(buffer)) : Optional.empty();

        // Java evaluates arguments left to right, so the buffer is read in the same order that
        // encode writes: flag, cast, amount, result, consumeCast.
        return new HephaestusCastingRecipe(
                cast,
                buffer.readVarInt(),
                ItemStackTemplate.STREAM_CODEC.decode(buffer),
                buffer.readBoolean()
        );
    }

    /**
     * The write order here must match decode exactly, or every field after the mismatch is read
     * wrongly.
     */
    private static void encode(RegistryFriendlyByteBuf buffer, HephaestusCastingRecipe recipe)
    {
        buffer.writeBoolean(recipe.cast.isPresent());
        recipe.cast.ifPresent(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, ingredient));
        buffer.writeVarInt(recipe.amount);
        ItemStackTemplate.STREAM_CODEC.encode(buffer, recipe.result);
        buffer.writeBoolean(recipe.consumeCast);
    }

    public static final RecipeSerializer<HephaestusCastingRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);
}
