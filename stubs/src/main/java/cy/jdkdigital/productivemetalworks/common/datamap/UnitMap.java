// Stand-in for productivemetalworks' UnitMap: the named fluid amounts of a fluid, as a data map value.
package cy.jdkdigital.productivemetalworks.common.datamap;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record UnitMap(List<Unit> units)
{
    /** {"units": [{"amount": 90, "name": "ingot"}, ...]} */
    public static final Codec<UnitMap> CODEC = Unit.CODEC.listOf().fieldOf("units").codec().xmap(UnitMap::new, UnitMap::units);

    public record Unit(int amount, String name)
    {
        public static final Codec<Unit> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("amount").forGetter(Unit::amount),
                Codec.STRING.fieldOf("name").forGetter(Unit::name)
        ).apply(instance, Unit::new));
    }
}
