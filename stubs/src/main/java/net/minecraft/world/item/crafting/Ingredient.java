// Stand-in for Minecraft's Ingredient: a set of items, listed or named by a tag.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack>
{
    public static final Codec<Ingredient> CODEC = HolderSet.codec(BuiltInRegistries.ITEM).xmap(Ingredient::new, ingredient -> ingredient.values);

    /** Sends the items the ingredient holds now, by id. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buffer, ingredient) -> {
        buffer.writeVarInt(ingredient.items().size());
        ingredient.items().forEach(item -> buffer.writeUtf(BuiltInRegistries.ITEM.getKey(item.value()).toString()));
    }, buffer -> {
        Item[] items = new Item[buffer.readVarInt()];
        for (int i = 0; i < items.length; i++) {
            items[i] = BuiltInRegistries.ITEM.getValueOrThrow(Identifier.parse(buffer.readUtf()));
        }
        return of(items);
    });

    private final HolderSet<Item> values;

    private Ingredient(HolderSet<Item> values) {
        this.values = values;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(HolderSet.direct(Arrays.stream(items).map(item -> Holder.direct(item.asItem())).toList()));
    }

    public static Ingredient of(HolderSet<Item> items) {
        return new Ingredient(items);
    }

    public List<Holder<Item>> items() {
        return values.holders();
    }

    @Override
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && values.contains(stack.getItem());
    }
}
