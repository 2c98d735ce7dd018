// Stand-in for productivemetalworks' FoundryControllerBlockEntity: only the members the game tests call; no foundry forms.
package cy.jdkdigital.productivemetalworks.common.block.entity;

import org.jetbrains.annotations.Nullable;

public class FoundryControllerBlockEntity
{
    private final CastingBlockEntity.Tank tank = new CastingBlockEntity.Tank();

    /** The assembled structure; always null here, since nothing checks a structure. */
    @Nullable
    public Object getMultiblockData() {
        return null;
    }

    public CastingBlockEntity.Tank getFluidHandler() {
        return tank;
    }
}
