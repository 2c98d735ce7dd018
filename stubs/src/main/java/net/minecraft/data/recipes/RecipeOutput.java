// Stand-in for Minecraft's RecipeOutput: only the members this mod calls.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

public interface RecipeOutput
{
    void accept(ResourceKey<Recipe<?>> key, Recipe<?> recipe, ICondition... conditions);
}
