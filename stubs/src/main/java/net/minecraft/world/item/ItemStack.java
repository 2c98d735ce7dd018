// Stand-in for Minecraft's ItemStack: an item, a count and its components, keyed by component id.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public final class ItemStack
{
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    private final Map<Identifier, Object> components = new TreeMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public ItemStack copy() {
        // Copying an empty stack gives a new empty one here, whereas Minecraft returns EMPTY
        // itself.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public void set(Identifier component, Object value) {
        components.put(component, value);
    }

    public Object get(Identifier component) {
        return components.get(component);
    }

    public Map<Identifier, Object> getComponentsPatch() {
        return Collections.unmodifiableMap(components);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : components.toString());
    }
}
