// Stand-in for Minecraft's Ingredient: a set of items, listed or named by a tag, or NeoForge's components ingredient over such a set.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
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
    private static final Codec<HolderSet<Item>> ITEMS = HolderSet.codec(BuiltInRegistries.ITEM);
    private static final String TYPE = "neoforge:ingredient_type";

    /** Items as a set, or {"neoforge:ingredient_type": "neoforge:components", "items", "components", "strict"}. */
    public static final Codec<Ingredient> CODEC = Codec.of(ingredient -> {
        if (ingredient.components.isEmpty()) {
            return ITEMS.encode(ingredient.values);
        }
        JsonObject json = new JsonObject();
        json.addProperty(TYPE, "neoforge:components");
        json.add("components", ingredient.components);
        json.add("items", ITEMS.encode(ingredient.values));
        json.addProperty("strict", ingredient.strict);
        return json;
    }, json -> {
        if (!(json instanceof JsonObject object && object.has(TYPE))) {
            return new Ingredient(ITEMS.decode(json));
        }
        if (!object.get(TYPE).getAsString().equals("neoforge:components")) {
            throw new IllegalArgumentException("Unknown ingredient type " + object.get(TYPE));
        }
        return new Ingredient(ITEMS.decode(object.get("items")), object.getAsJsonObject("components"), object.has("strict") && object.get("strict").getAsBoolean());
    });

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
    /** Component ids to the values a stack must carry, as written; empty for a plain set of items. */
    private final JsonObject components;
    /** Strict: the stack carries no other components. */
    private final boolean strict;

    private Ingredient(HolderSet<Item> values) {
        this(values, new JsonObject(), false);
    }

    private Ingredient(HolderSet<Item> values, JsonObject components, boolean strict) {
        this.values = values;
        this.components = components;
        this.strict = strict;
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
        // A component matches when the JSON value's string equals the stored object's toString,
        // and strict only compares counts, whereas NeoForge compares typed component values.
        return !stack.isEmpty() && values.contains(stack.getItem())
                && components.entrySet().stream().allMatch(component -> component.getValue().getAsString().equals(Objects.toString(stack.get(Identifier.parse(component.getKey())), null)))
                && (!strict || stack.getComponentsPatch().size() == components.size());
    }
}
