// Stand-in for hephaestus_tools' ToolPartItem: a part whose material is an item stack component.
package com.titammods.hephaestus_tools.tools.part;

import com.titammods.hephaestus_tools.materials.MaterialId;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ToolPartItem extends Item
{
    /** The component holding the part's MaterialId; its toString is the "ns:path" the data files use. */
    public static final Identifier PART_MATERIAL = Identifier.fromNamespaceAndPath("hephaestus_tools", "part_material");

    public ToolPartItem(Item.Properties properties) {
        super(properties);
    }

    public ItemStack withMaterial(MaterialId material) {
        ItemStack stack = new ItemStack(this);
        stack.set(PART_MATERIAL, material);
        return stack;
    }

    public MaterialId getMaterial(ItemStack stack) {
        return stack.get(PART_MATERIAL) instanceof MaterialId material ? material : MaterialId.EMPTY;
    }
}
