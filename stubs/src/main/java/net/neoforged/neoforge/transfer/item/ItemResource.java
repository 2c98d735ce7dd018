// Stand-in for NeoForge's ItemResource: an item with its components, without a count.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

public record ItemResource(ItemStack stack)
{
    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public ItemStack toStack(int count) {
        ItemStack result = new ItemStack(stack.getItem(), count);
        stack.getComponentsPatch().forEach(result::set);
        return result;
    }
}
