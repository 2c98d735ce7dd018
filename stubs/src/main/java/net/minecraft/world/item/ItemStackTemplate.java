// Stand-in for Minecraft's ItemStackTemplate: an item and a count that a recipe hands out.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Holder<Item> item, int count)
{
    private static final Codec<Holder<Item>> ITEM_CODEC = BuiltInRegistries.ITEM.byNameCodec().xmap(Holder::direct, Holder::value);

    public static final Codec<ItemStackTemplate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ITEM_CODEC.fieldOf("id").forGetter(ItemStackTemplate::item),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count)
    ).apply(instance, ItemStackTemplate::new));

    /**
     * Sends the item as its id text, whereas Minecraft's stream codecs send registry items by
     * numeric network id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.of((buffer, template) -> {
        buffer.writeUtf(BuiltInRegistries.ITEM.getKey(template.item().value()).toString());
        buffer.writeVarInt(template.count());
    }, buffer -> new ItemStackTemplate(byId(buffer.readUtf()), buffer.readVarInt()));

    public ItemStackTemplate(Item item) {
        this(Holder.direct(item), 1);
    }

    public ItemStack create() {
        return new ItemStack(item.value(), count);
    }

    private static Holder<Item> byId(String id) {
        return Holder.direct(BuiltInRegistries.ITEM.getValueOrThrow(Identifier.parse(id)));
    }
}
