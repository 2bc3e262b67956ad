// Stand-in for Fabric Loader's entrypoint interface of the same name, which no registry here serves:
// on a client the loader calls onInitializeClient() on each `client` entrypoint of a mod.
package net.fabricmc.api;

public interface ClientModInitializer {

    void onInitializeClient();
}
