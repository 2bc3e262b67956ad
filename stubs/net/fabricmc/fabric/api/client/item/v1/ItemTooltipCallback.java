// Stand-in for Fabric API's item tooltip event, which no registry here serves. The game fires it through
// EVENT.invoker() with the lines of the tooltip being built; every listener may add to them. The mod never
// reads the stack, the tooltip context or the tooltip type, so they need no classes of their own here.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

@FunctionalInterface
public interface ItemTooltipCallback {

    Event<ItemTooltipCallback> EVENT = new Event<>(listeners -> (stack, context, type, lines) -> {
        for (ItemTooltipCallback listener : listeners) {
            listener.getTooltip(stack, context, type, lines);
        }
    });

    void getTooltip(Object stack, Object context, Object type, List<class_2561> lines);
}
