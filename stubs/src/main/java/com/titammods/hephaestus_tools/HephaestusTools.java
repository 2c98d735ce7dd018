// Stand-in for the hephaestus_tools mod class: registers its items on the mod bus.
package com.titammods.hephaestus_tools;

import com.titammods.hephaestus_tools.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(HephaestusTools.MODID)
public class HephaestusTools
{
    public static final String MODID = "hephaestus_tools";

    public HephaestusTools(IEventBus modBus) {
        ModItems.ITEMS.register(modBus);
    }
}
