/*
 * Pairs each tool part item with its cast item and an integer amount, and keeps all twelve
 * pairings in one fixed table that other code can iterate.
 */
package cy.jdkdigital.hephaestusmetalworks.util;

import com.titammods.hephaestus_tools.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

public record ToolParts(String name, DeferredItem<? extends Item> part, DeferredItem<? extends Item> cast, int amount)
{
    /**
     * Four times 90, the smallest part amount below, giving 360, which equals the large_plate
     * amount.
     */
    public static final int CAST_CREATION_AMOUNT = 90 * 4;

    /**
     * List.of makes this list immutable and rejects null entries. Iteration follows the
     * declaration order below, and every amount is a multiple of 90: 90, 180, 270, 360 or 720.
     */
    public static final List<ToolParts> ALL = List.of(
            new ToolParts("pick_head", ModItems.PICK_HEAD, ModItems.PICK_HEAD_CAST, 180),
            new ToolParts("small_axe_head", ModItems.SMALL_AXE_HEAD, ModItems.SMALL_AXE_HEAD_CAST, 180),
            new ToolParts("small_blade", ModItems.SMALL_BLADE, ModItems.SMALL_BLADE_CAST, 180),
            new ToolParts("adze_head", ModItems.ADZE_HEAD, ModItems.ADZE_HEAD_CAST, 180),
            new ToolParts("hammer_head", ModItems.HAMMER_HEAD, ModItems.HAMMER_HEAD_CAST, 720),
            new ToolParts("broad_axe_head", ModItems.BROAD_AXE_HEAD, ModItems.BROAD_AXE_HEAD_CAST, 720),
            new ToolParts("large_blade", ModItems.LARGE_BLADE, ModItems.LARGE_BLADE_CAST, 720),
            new ToolParts("large_plate", ModItems.LARGE_PLATE, ModItems.LARGE_PLATE_CAST, 360),
            new ToolParts("tool_handle", ModItems.TOOL_HANDLE, ModItems.TOOL_HANDLE_CAST, 90),
            new ToolParts("tool_binding", ModItems.TOOL_BINDING, ModItems.TOOL_BINDING_CAST, 90),
            new ToolParts("tough_handle", ModItems.TOUGH_HANDLE, ModItems.TOUGH_HANDLE_CAST, 270),
            new ToolParts("tough_binding", ModItems.TOUGH_BINDING, ModItems.TOUGH_BINDING_CAST, 270)
    );
}
