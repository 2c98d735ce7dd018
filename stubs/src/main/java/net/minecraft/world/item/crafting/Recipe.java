// Stand-in for Minecraft's Recipe: a recipe knows its serializer and its type.
package net.minecraft.world.item.crafting;

public interface Recipe<T>
{
    RecipeSerializer<? extends Recipe<T>> getSerializer();

    RecipeType<? extends Recipe<T>> getType();
}
