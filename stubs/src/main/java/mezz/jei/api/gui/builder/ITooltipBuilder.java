// Stand-in for JEI's ITooltipBuilder: only the members this mod calls.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder
{
    void addAll(List<? extends Component> lines);
}
