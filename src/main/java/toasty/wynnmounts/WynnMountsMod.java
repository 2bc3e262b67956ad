/*
 * Holds the mod's identifier and a shared logger; its common-side initializer does no work.
 */
package toasty.wynnmounts;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WynnMountsMod implements ModInitializer {

    public static final String MOD_ID = "wynnmounts";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {

    }
}
