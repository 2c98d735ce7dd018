// Stand-in for productivemetalworks' ItemMeltingRecipe: an item melts into fluids between two temperatures.
package cy.jdkdigital.productivemetalworks.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.productivemetalworks.registry.MetalworksRegistrator;
import cy.jdkdigital.productivemetalworks.util.FluidStackTemplate;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class ItemMeltingRecipe implements Recipe<FluidStack>
{
    public final Ingredient item;
    public final List<FluidStackTemplate> result;
    public final int minimumTemperature;
    public final int maximumTemperature;

    public ItemMeltingRecipe(Ingredient item, List<FluidStackTemplate> result, int minimumTemperature, int maximumTemperature) {
        this.item = item;
        this.result = result;
        this.minimumTemperature = minimumTemperature;
        this.maximumTemperature = maximumTemperature;
    }

    @Override
    public RecipeSerializer<ItemMeltingRecipe> getSerializer() {
        return MetalworksRegistrator.ITEM_MELTING.get();
    }

    @Override
    public RecipeType<ItemMeltingRecipe> getType() {
        return MetalworksRegistrator.ITEM_MELTING_TYPE.get();
    }

    /** {"ingredient", "result": [{"id", "amount"}], "minimum_temperature", "maximum_temperature"} */
    public static final MapCodec<ItemMeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.fieldOf("ingredient").forGetter(recipe -> recipe.item),
            FluidStackTemplate.CODEC.listOf().fieldOf("result").forGetter(recipe -> recipe.result),
            Codec.INT.fieldOf("minimum_temperature").forGetter(recipe -> recipe.minimumTemperature),
            Codec.INT.fieldOf("maximum_temperature").forGetter(recipe -> recipe.maximumTemperature)
    ).apply(instance, ItemMeltingRecipe::new));

    // No stream codec: no job sends melting recipes to a client.
    public static final RecipeSerializer<ItemMeltingRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, null);
}
