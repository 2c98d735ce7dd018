// Stand-in for hephaestus_tools' ModItems: the tool parts and their casts that this mod calls.
package com.titammods.hephaestus_tools.registry;

import com.titammods.hephaestus_tools.tools.part.ToolPartItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems
{
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("hephaestus_tools");

    public static final DeferredItem<ToolPartItem> PICK_HEAD = part("pick_head");
    public static final DeferredItem<Item> PICK_HEAD_CAST = cast("pick_head");
    public static final DeferredItem<ToolPartItem> SMALL_AXE_HEAD = part("small_axe_head");
    public static final DeferredItem<Item> SMALL_AXE_HEAD_CAST = cast("small_axe_head");
    public static final DeferredItem<ToolPartItem> SMALL_BLADE = part("small_blade");
    public static final DeferredItem<Item> SMALL_BLADE_CAST = cast("small_blade");
    public static final DeferredItem<ToolPartItem> ADZE_HEAD = part("adze_head");
    public static final DeferredItem<Item> ADZE_HEAD_CAST = cast("adze_head");
    public static final DeferredItem<ToolPartItem> HAMMER_HEAD = part("hammer_head");
    public static final DeferredItem<Item> HAMMER_HEAD_CAST = cast("hammer_head");
    public static final DeferredItem<ToolPartItem> BROAD_AXE_HEAD = part("broad_axe_head");
    public static final DeferredItem<Item> BROAD_AXE_HEAD_CAST = cast("broad_axe_head");
    public static final DeferredItem<ToolPartItem> LARGE_BLADE = part("large_blade");
    public static final DeferredItem<Item> LARGE_BLADE_CAST = cast("large_blade");
    public static final DeferredItem<ToolPartItem> LARGE_PLATE = part("large_plate");
    public static final DeferredItem<Item> LARGE_PLATE_CAST = cast("large_plate");
    public static final DeferredItem<ToolPartItem> TOOL_HANDLE = part("tool_handle");
    public static final DeferredItem<Item> TOOL_HANDLE_CAST = cast("tool_handle");
    public static final DeferredItem<ToolPartItem> TOOL_BINDING = part("tool_binding");
    public static final DeferredItem<Item> TOOL_BINDING_CAST = cast("tool_binding");
    public static final DeferredItem<ToolPartItem> TOUGH_HANDLE = part("tough_handle");
    public static final DeferredItem<Item> TOUGH_HANDLE_CAST = cast("tough_handle");
    public static final DeferredItem<ToolPartItem> TOUGH_BINDING = part("tough_binding");
    public static final DeferredItem<Item> TOUGH_BINDING_CAST = cast("tough_binding");

    private ModItems() {
    }

    private static DeferredItem<ToolPartItem> part(String name) {
        return ITEMS.registerItem(name, ToolPartItem::new);
    }

    private static DeferredItem<Item> cast(String part) {
        return ITEMS.registerSimpleItem(part + "_cast");
    }
}
