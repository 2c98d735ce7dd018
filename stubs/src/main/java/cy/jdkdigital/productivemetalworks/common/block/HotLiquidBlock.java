// Stand-in for productivemetalworks' HotLiquidBlock: the block of a molten fluid, holding only its fluid.
package cy.jdkdigital.productivemetalworks.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class HotLiquidBlock extends Block
{
    private final Fluid fluid;

    public HotLiquidBlock(Fluid fluid, Block.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }
}
