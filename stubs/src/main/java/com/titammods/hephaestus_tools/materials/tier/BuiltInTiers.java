// Stand-in for hephaestus_tools' BuiltInTiers: the tier ids this mod names.
package com.titammods.hephaestus_tools.materials.tier;

import net.minecraft.resources.Identifier;

public final class BuiltInTiers
{
    public static final Identifier WOOD = tier("wood");
    public static final Identifier STONE = tier("stone");
    public static final Identifier GOLD = tier("gold");
    public static final Identifier IRON = tier("iron");
    public static final Identifier DIAMOND = tier("diamond");
    public static final Identifier NETHERITE = tier("netherite");
    public static final Identifier ADAMANTITE = tier("adamantite");
    public static final Identifier AURICHALCUM = tier("aurichalcum");

    private BuiltInTiers() {
    }

    private static Identifier tier(String name) {
        return Identifier.fromNamespaceAndPath("hephaestus_tools", name);
    }
}
