/*
 * Adds a food suggestion to item tooltips that contain stat lines. A registered tooltip callback
 * parses every line of the form value/limit (max) into three eight-slot arrays. It then picks one
 * of fourteen material tiers from the highest parsed value. A depth-first branch-and-bound search
 * finds the fewest materials whose summed contributions cover max minus limit in every slot. The
 * search reports through two static fields, so the callback resets them first and reads them only
 * after solve returns.
 */
package toasty.wynnmounts;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;

public class WynnMountsModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            // Returns the value, limit and max rows. All three stay zero when no line matched, or
            // when every matched number was 0.
            int[][] stats = parseSaddleStats(lines);
            // If no stats are found, don't do anything
            if (!Arrays.deepEquals(stats, new int[3][8])) {
                // solve records a combination only when its total is below minMaterials. Left over
                // from an earlier tooltip, the old bound would prune this search and the old
                // combination would be shown.
                minMaterials = Integer.MAX_VALUE;
                bestCombination = new int[8];
                // Non-null entries are packed at the front of the returned array, with nulls after
                // them.
                String[] bestMaterials = calculateMaterials(stats);
                lines.add(class_2561.method_43473());
                lines.add(class_2561.method_43470("§fBest Food:"));
                // Skipping the nulls emits exactly one line per material with a nonzero count.
                for (int i = 0; i < 8; i++) {
                    if (bestMaterials[i] != null) {
                        lines.add(class_2561.method_43470("§7" + bestMaterials[i]));
                    }
                }
            }
        });
    }

    /**
     * Scans every tooltip line for each stat name and reads the first value/limit (max) triple on
     * that line into that name's slot. Slots with no matching line stay 0. A line naming several
     * stats fills each of those slots with the same triple, and a later line for the same slot
     * overwrites an earlier one. A digit run beyond int range makes parseInt throw out of the
     * callback.
     */
    private int[][] parseSaddleStats(List<class_2561> lines) {
        // This index order is the column order of every material row in calculateMaterials, so the
        // two must change together.
        String[] statNames = {
                "Speed",
                "Acceleration",
                "Altitude",
                "Energy",
                "Handling",
                "Toughness",
                "Boost",
                "Training"
        };

        int[] stats = new int[8];
        int[] limits = new int[8];
        int[] maxes = new int[8];

        for (class_2561 line : lines) {
            String lineText = line.getString();

            for (int i = 0; i < statNames.length; i++) {
                // contains is a substring test, so the name can sit anywhere in the line; e.g.
                // "Speed: 12/40 (55)" fills slot 0 with 12, 40 and 55.
                if (lineText.contains(statNames[i])) {
                    // Parse format: value/limit (max)
                    Pattern pattern = Pattern.compile("(\\d+)/(\\d+)\\s*\\((\\d+)\\)");
                    Matcher matcher = pattern.matcher(lineText);

                    if (matcher.find()) {
                        stats[i] = Integer.parseInt(matcher.group(1));
                        limits[i] = Integer.parseInt(matcher.group(2));
                        maxes[i] = Integer.parseInt(matcher.group(3));
                    }
                }
            }
            // Runs after the name loop, so on a line holding both "Altitude" and "Jump Height"
            // these numbers win; across lines, whichever comes last wins.
            if (lineText.contains("Jump Height")) {
                // Jump Height is stored in the Altitude slot; same format: value/limit (max)
                Pattern pattern = Pattern.compile("(\\d+)/(\\d+)\\s*\\((\\d+)\\)");
                Matcher matcher = pattern.matcher(lineText);

                if (matcher.find()) {
                    stats[2] = Integer.parseInt(matcher.group(1));
                    limits[2] = Integer.parseInt(matcher.group(2));
                    maxes[2] = Integer.parseInt(matcher.group(3));
                }

            }

        }
        // calculateMaterials reads this row order as stats[0], stats[1] and stats[2].
        return new int[][]{stats, limits, maxes};
    }

    /**
     * Smallest material total found so far; solve abandons any branch whose running total reaches
     * it.
     */
    private static int minMaterials = Integer.MAX_VALUE;
    /**
     * Per-material counts for the combination that set minMaterials, read by materialsToStrings
     * after the search.
     */
    private static int[] bestCombination = new int[8];

    /**
     * Picks the tier table, derives the per-stat shortfall, runs solve over that tier's eight
     * materials and turns the winning counts into text. The table is indexed
     * [tier][material][stat]. Materials follow the order of materialsToStrings' names, and stats
     * follow parseSaddleStats' order. Its 14 tiers cover getLevel's 0 to 13 range.
     */
    private String[] calculateMaterials(int[][] stats) {
        // Materials and their stat contributions
        final int[][][] materialStats = {
                // Tier 0
                {
                        {0, 0, 0, 4, 0, 8, 0, 0},   // Ingots
                        {4, 0, 0, 2, 0, 0, 0, 6},   // Gems
                        {2, 6, 0, 0, 0, 4, 0, 0},   // Woods
                        {0, 0, 8, 0, 0, 0, 4, 0},   // Paper
                        {0, 2, 0, 0, 4, 0, 6, 0},   // String
                        {8, 0, 4, 0, 0, 0, 0, 0},   // Grains
                        {0, 0, 2, 0, 6, 0, 0, 4},   // Oil
                        {0, 4, 0, 8, 0, 0, 0, 0}    // Meat
                },

                // Tier 1
                {
                        {0, 0, 0, 5, 0, 10, 0, 0},  // Ingots
                        {5, 0, 0, 2, 0, 0, 0, 8},   // Gems
                        {2, 8, 0, 0, 0, 5, 0, 0},   // Woods
                        {0, 0, 10, 0, 0, 0, 5, 0},  // Paper
                        {0, 2, 0, 0, 5, 0, 8, 0},   // String
                        {10, 0, 5, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 2, 0, 8, 0, 0, 5},   // Oil
                        {0, 5, 0, 10, 0, 0, 0, 0}   // Meat
                },

                // Tier 2
                {
                        {0, 0, 0, 5, 0, 12, 0, 0},  // Ingots
                        {6, 0, 0, 3, 0, 0, 0, 9},   // Gems
                        {3, 9, 0, 0, 0, 6, 0, 0},   // Woods
                        {0, 0, 12, 0, 0, 0, 5, 0},  // Paper
                        {0, 3, 0, 0, 6, 0, 9, 0},   // String
                        {12, 0, 5, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 3, 0, 9, 0, 0, 6},   // Oil
                        {0, 5, 0, 12, 0, 0, 0, 0}   // Meat
                },

                // Tier 3
                {
                        {0, 0, 0, 6, 0, 14, 0, 0},  // Ingots
                        {6, 0, 0, 3, 0, 0, 0, 11},  // Gems
                        {3, 11, 0, 0, 0, 6, 0, 0},  // Woods
                        {0, 0, 14, 0, 0, 0, 6, 0},  // Paper
                        {0, 3, 0, 0, 6, 0, 11, 0},  // String
                        {14, 0, 6, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 3, 0, 11, 0, 0, 6},  // Oil
                        {0, 6, 0, 14, 0, 0, 0, 0}   // Meat
                },

                // Tier 4
                {
                        {0, 0, 0, 6, 0, 16, 0, 0},  // Ingots
                        {7, 0, 0, 3, 0, 0, 0, 12},  // Gems
                        {3, 12, 0, 0, 0, 7, 0, 0},  // Woods
                        {0, 0, 16, 0, 0, 0, 6, 0},  // Paper
                        {0, 3, 0, 0, 7, 0, 12, 0},  // String
                        {16, 0, 6, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 3, 0, 12, 0, 0, 7},  // Oil
                        {0, 6, 0, 16, 0, 0, 0, 0}   // Meat
                },

                // Tier 5
                {
                        {0, 0, 0, 7, 0, 18, 0, 0},  // Ingots
                        {8, 0, 0, 4, 0, 0, 0, 14},  // Gems
                        {4, 14, 0, 0, 0, 8, 0, 0},  // Woods
                        {0, 0, 18, 0, 0, 0, 7, 0},  // Paper
                        {0, 4, 0, 0, 8, 0, 14, 0},  // String
                        {18, 0, 7, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 4, 0, 14, 0, 0, 8},  // Oil
                        {0, 7, 0, 18, 0, 0, 0, 0}   // Meat
                },

                // Tier 6
                {
                        {0, 0, 0, 8, 0, 20, 0, 0},  // Ingots
                        {9, 0, 0, 4, 0, 0, 0, 15},  // Gems
                        {4, 15, 0, 0, 0, 9, 0, 0},  // Woods
                        {0, 0, 20, 0, 0, 0, 8, 0},  // Paper
                        {0, 4, 0, 0, 9, 0, 15, 0},  // String
                        {20, 0, 8, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 4, 0, 15, 0, 0, 9},  // Oil
                        {0, 8, 0, 20, 0, 0, 0, 0}   // Meat
                },

                // Tier 7
                {
                        {0, 0, 0, 8, 0, 22, 0, 0},  // Ingots
                        {10, 0, 0, 4, 0, 0, 0, 17}, // Gems
                        {4, 17, 0, 0, 0, 10, 0, 0}, // Woods
                        {0, 0, 22, 0, 0, 0, 8, 0},  // Paper
                        {0, 4, 0, 0, 10, 0, 17, 0}, // String
                        {22, 0, 8, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 4, 0, 17, 0, 0, 10}, // Oil
                        {0, 8, 0, 22, 0, 0, 0, 0}   // Meat
                },

                // Tier 8
                {
                        {0, 0, 0, 9, 0, 24, 0, 0},  // Ingots
                        {10, 0, 0, 4, 0, 0, 0, 18}, // Gems
                        {4, 18, 0, 0, 0, 10, 0, 0}, // Woods
                        {0, 0, 24, 0, 0, 0, 9, 0},  // Paper
                        {0, 4, 0, 0, 10, 0, 18, 0}, // String
                        {24, 0, 9, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 4, 0, 18, 0, 0, 10}, // Oil
                        {0, 9, 0, 24, 0, 0, 0, 0}   // Meat
                },

                // Tier 9
                {
                        {0, 0, 0, 9, 0, 26, 0, 0},  // Ingots
                        {11, 0, 0, 5, 0, 0, 0, 20}, // Gems
                        {5, 20, 0, 0, 0, 11, 0, 0}, // Woods
                        {0, 0, 26, 0, 0, 0, 9, 0},  // Paper
                        {0, 5, 0, 0, 11, 0, 20, 0}, // String
                        {26, 0, 9, 0, 0, 0, 0, 0},  // Grains
                        {0, 0, 5, 0, 20, 0, 0, 11}, // Oil
                        {0, 9, 0, 26, 0, 0, 0, 0}   // Meat
                },

                // Tier 10
                {
                        {0, 0, 0, 10, 0, 28, 0, 0}, // Ingots
                        {12, 0, 0, 5, 0, 0, 0, 21}, // Gems
                        {5, 21, 0, 0, 0, 12, 0, 0}, // Woods
                        {0, 0, 28, 0, 0, 0, 10, 0}, // Paper
                        {0, 5, 0, 0, 12, 0, 21, 0}, // String
                        {28, 0, 10, 0, 0, 0, 0, 0}, // Grains
                        {0, 0, 5, 0, 21, 0, 0, 12}, // Oil
                        {0, 10, 0, 28, 0, 0, 0, 0}  // Meat
                },

                // Tier 11
                {
                        {0, 0, 0, 10, 0, 29, 0, 0}, // Ingots
                        {12, 0, 0, 5, 0, 0, 0, 22}, // Gems
                        {5, 22, 0, 0, 0, 12, 0, 0}, // Woods
                        {0, 0, 29, 0, 0, 0, 10, 0}, // Paper
                        {0, 5, 0, 0, 12, 0, 22, 0}, // String
                        {29, 0, 10, 0, 0, 0, 0, 0}, // Grains
                        {0, 0, 5, 0, 22, 0, 0, 12}, // Oil
                        {0, 10, 0, 29, 0, 0, 0, 0}  // Meat
                },

                // Tier 12
                {
                        {0, 0, 0, 11, 0, 30, 0, 0}, // Ingots
                        {13, 0, 0, 5, 0, 0, 0, 23}, // Gems
                        {5, 23, 0, 0, 0, 13, 0, 0}, // Woods
                        {0, 0, 30, 0, 0, 0, 11, 0}, // Paper
                        {0, 5, 0, 0, 13, 0, 23, 0}, // String
                        {30, 0, 11, 0, 0, 0, 0, 0}, // Grains
                        {0, 0, 5, 0, 23, 0, 0, 13}, // Oil
                        {0, 11, 0, 30, 0, 0, 0, 0}  // Meat
                },

                // Tier 13
                {
                        {0, 0, 0, 11, 0, 31, 0, 0}, // Ingots
                        {13, 0, 0, 5, 0, 0, 0, 23}, // Gems
                        {5, 23, 0, 0, 0, 13, 0, 0}, // Woods
                        {0, 0, 31, 0, 0, 0, 11, 0}, // Paper
                        {0, 5, 0, 0, 13, 0, 23, 0}, // String
                        {31, 0, 11, 0, 0, 0, 0, 0}, // Grains
                        {0, 0, 5, 0, 23, 0, 0, 13}, // Oil
                        {0, 11, 0, 31, 0, 0, 0, 0}  // Meat
                }
        };


        // Finds what tier is being used from the highest first value
        int level = 0;
        // E.g. values 30, 87 and 12 give 87.
        for (int i = 0; i < 8; i++) {
            level = Math.max(level, stats[0][i]);
        }

        // Keeps the index within 0..13, the valid first index of materialStats.
        level = getLevel(level);

        // Points still needed for each stat: max minus limit
        int[] statsReq = new int[8];
        // A slot with no parsed line gives 0 - 0 = 0. A max below its limit gives a negative need,
        // which solve treats as already met.
        for (int i = 0; i < 8; i++) {
            statsReq[i] = stats[2][i] - stats[1][i];
        }

        // Starts with no materials chosen, a total of 0 and the first material. The result is left
        // in the static fields rather than returned.
        solve(materialStats[level], statsReq, new int[8], 0, 0);


        // Must follow solve. When every need is already 0 or below, solve records an all-zero
        // combination at total 0, so only the header lines appear.
        return materialsToStrings(level);
    }

    /**
     * From 100 up, each 5 points is one tier, capped at 13; 0 to 99 use one tier per 10 points.
     * E.g. 87 gives 8, 107 gives 11 and 140 gives 13.
     */
    public static int getLevel(int input) {
        if (input >= 115) {
            return 13;
        } else if (input >= 110) {
            return 12;
        } else if (input >= 105) {
            return 11;
        } else if (input >= 100) {
            return 10;
        } else if (input >= 0) {
            return input / 10;
        } else {
            // Parsed values are digit runs, so they never reach this branch from the tooltip path.
            return 0;
        }
    }

    /**
     * Fixes one material count per recursion level, matIndex 0 to 7, and keeps the smallest total
     * that brings every need to 0 or below. Worked case at tier 0 with only Speed 10 needed: the
     * first full path takes 3 Gems (12 speed) and sets the bound to 3. Later, 1 Gems plus 1 Grains
     * (4 + 8) finishes at total 2 and replaces it. A 2-Grains path then only ties and is pruned.
     */
    private static void solve(int[][] materials, int[] remaining, int[] currentCount, int currentTotal, int matIndex) {
        // Checked before the done test, so a complete combination that merely ties the best total
        // is never recorded; the first one found keeps its place.
        if (currentTotal >= minMaterials) {
            return;
        }

        // Check if we've satisfied all requirements
        boolean done = true;
        for (int r : remaining) {
            if (r > 0) {
                done = false;
                break;
            }
        }

        if (done) {
            minMaterials = currentTotal;
            // Cloned because currentCount is the single array rewritten along every branch.
            bestCombination = currentCount.clone();
            return;
        }

        // All eight counts are fixed and some need is still unmet, so this path fails.
        if (matIndex >= 8) {
            return;
        }

        // Calculate the maximum needed of this material
        int maxNeeded = 0;
        // The count of this material alone that clears its largest positive need. Stats it adds
        // nothing to are skipped, and needs at or below 0 give at most 0. E.g. tier 0 Gems with
        // Speed 10 and Training 7 left: ceil(10/4) = 3 and ceil(7/6) = 2, so 3.
        for (int i = 0; i < 8; i++) {
            if (materials[matIndex][i] > 0) {
                int needed = (int) Math.ceil((double) remaining[i] / materials[matIndex][i]);
                maxNeeded = Math.max(maxNeeded, needed);
            }
        }

        // Try all possible counts in decreasing order
        for (int qty = maxNeeded; qty >= 0; qty--) {
            // Trying counts from high to low completes a combination on the very first path, which
            // sets minMaterials early so later branches get pruned. remaining is cloned for each
            // count, so no undo step is needed.
            int[] nextRemaining = remaining.clone();
            for (int i = 0; i < 8; i++) {
                nextRemaining[i] -= materials[matIndex][i] * qty;
            }

            currentCount[matIndex] = qty;
            solve(materials, nextRemaining, currentCount, currentTotal + qty, matIndex + 1);
            // Cleared so sibling branches and the caller see this slot unset; only recorded clones
            // keep the count.
            currentCount[matIndex] = 0;
        }
    }

    /**
     * Turns bestCombination into display strings for the given tier, packed from index 0 with the
     * remaining slots null.
     */
    private static String[] materialsToStrings(int level) {
        // One row per tier, indexed like materialStats. Material pairs share a column through i /
        // 2: Ingot and Gem use 0, Wood and Paper 1, String and Grains 2, Oil and Meat 3.
        String[][] matPreNames = {
                {"Copper", "Oak", "Wheat", "Gudgeon"},
                {"Granite", "Birch", "Barley", "Trout"},
                {"Gold", "Willow", "Oat", "Salmon"},
                {"Sandstone", "Acacia", "Malt", "Carp"},
                {"Iron", "Spruce", "Hops", "Icefish"},
                {"Silver", "Jungle", "Rye", "Piranha"},
                {"Cobalt", "Dark", "Millet", "Koi"},
                {"Kanderstone", "Light", "Decay", "Gylia"},
                {"Diamond", "Pine", "Rice", "Bass"},
                {"Molten", "Avo", "Sorghum", "Molten Eel"},
                {"Voidstone", "Sky", "Hemp", "Starfish"},
                {"Dernic", "Dernic", "Dernic", "Dernic"},
                {"Titanium", "Maple", "Jute", "Sturgeon"},
                {"Cinnabar", "Redwood", "Heather", "Mahseer"}
        };

        String[] matNames = {
                "Ingot",
                "Gem",
                "Wood",
                "Paper",
                "String",
                "Grains",
                "Oil",
                "Meat"
        };

        // Build result array
        String[] returnStrings = new String[8];
        int j = 0;
        for (int i = 0; i < 8; i++) {
            if (bestCombination[i] != 0) {
                // E.g. tier 0 with 1 Grains gives "Wheat Grains: §f1", with the count set off by
                // the §f code.
                returnStrings[j] = matPreNames[level][i / 2] + " " + matNames[i] + ": §f" + bestCombination[i];
                j++;
            }
        }

        return returnStrings;
    }

}
