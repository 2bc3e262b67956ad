/*
 * Tests the mod's client by running it through the KnotClient host. The mod is started once, and
 * tooltip lines are then fired through the tooltip event so the returned lines can be compared
 * with the expected ones. The tests cover entrypoint order, the food lines added under stat lines,
 * tooltips that must stay unchanged, and getLevel at tier edges.
 */
package toasty.wynnmounts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WynnMountsModClientTest {

    /**
     * Entrypoints in the order they were started, shared by every test; the tooltip tests rely on
     * listeners registered during this single start.
     */
    private static List<Object> started;

    // The host starts the mod once, from its fabric.mod.json; the event keeps its listeners for the whole run
    @BeforeAll
    static void startModAsTheHostDoes() throws Exception {
        started = KnotClient.startMods();
    }

    /**
     * Returns every line after all listeners have run, including any lines they appended.
     */
    private static List<String> tooltip(String... lines) {
        return KnotClient.showTooltip(List.of(lines));
    }

    @Test
    void fabricModJsonStartsTheMainThenTheClientEntrypoint() {
        // List equality checks both which classes were started and that the main one came first.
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
        // Expecting the input back means no listener added or changed a line.
        assertEquals(sword, tooltip(sword.toArray(new String[0])));
    }

    @Test
    void getLevelAtTheEdgesOfItsTiers() {
        // Checks values on both sides of 100 and at steps of 5 above it; a negative value is
        // expected to give 0.
        assertEquals(13, WynnMountsModClient.getLevel(115));
        assertEquals(12, WynnMountsModClient.getLevel(110));
        assertEquals(11, WynnMountsModClient.getLevel(105));
        assertEquals(10, WynnMountsModClient.getLevel(100));
        assertEquals(9, WynnMountsModClient.getLevel(99));
        assertEquals(0, WynnMountsModClient.getLevel(-5));
    }
}
