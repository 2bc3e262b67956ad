package toasty.wynnmounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2561;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WynnMountsModClientTest {

    private static List<Object> started;

    // The host starts the mod once, from its fabric.mod.json; the event keeps its listeners for the whole run
    @BeforeAll
    static void startModAsTheHostDoes() throws Exception {
        started = KnotClient.startMods();
    }

    // Fires the tooltip event on these lines as the game does, and returns the tooltip's lines as they end up
    private static List<String> tooltip(String... lines) {
        List<class_2561> tooltip = new ArrayList<>();
        for (String line : lines) {
            tooltip.add(class_2561.method_43470(line));
        }
        ItemTooltipCallback.EVENT.invoker().getTooltip(null, null, null, tooltip);
        return tooltip.stream().map(class_2561::getString).collect(Collectors.toList());
    }

    @Test
    void fabricModJsonStartsTheMainThenTheClientEntrypoint() {
        assertEquals(List.of(WynnMountsMod.class, WynnMountsModClient.class),
                started.stream().map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    void saddleTooltipGetsTheFewestFoods() {
        // Tier 1 (highest value 15); 10 Speed: one Barley Grains
        assertEquals(List.of("§6Mount Saddle", "§7Speed: 15/20 (30)", "", "§fBest Food:", "§7Barley Grains: §f1"),
                tooltip("§6Mount Saddle", "§7Speed: 15/20 (30)"));
        // 20 Speed and 10 Energy, after a saddle that needed fewer foods: two Grains and one Meat
        assertEquals(List.of("§7Speed: 15/20 (40)", "§7Energy: 5/10 (20)", "§7Handling: 8/12 (12)",
                        "", "§fBest Food:", "§7Barley Grains: §f2", "§7Trout Meat: §f1"),
                tooltip("§7Speed: 15/20 (40)", "§7Energy: 5/10 (20)", "§7Handling: 8/12 (12)"));
    }

    @Test
    void jumpHeightCountsAsAltitude() {
        assertEquals(List.of("§7Jump Height: 12/14 (24)", "", "§fBest Food:", "§7Birch Paper: §f1"),
                tooltip("§7Jump Height: 12/14 (24)"));
    }

    @Test
    void itemWithoutStatLinesKeepsItsTooltip() {
        List<String> sword = List.of("§bDiamond Sword", "§7Damage: 40-60", "§7Combat Lv. Min: 80");
        assertEquals(sword, tooltip(sword.toArray(new String[0])));
    }

    @Test
    void getLevelAtTheEdgesOfItsTiers() {
        assertEquals(13, WynnMountsModClient.getLevel(115));
        assertEquals(12, WynnMountsModClient.getLevel(110));
        assertEquals(11, WynnMountsModClient.getLevel(105));
        assertEquals(10, WynnMountsModClient.getLevel(100));
        assertEquals(9, WynnMountsModClient.getLevel(99));
        assertEquals(0, WynnMountsModClient.getLevel(-5));
    }
}
