// Stand-in for Fabric Loader's entrypoint interface of the same name, which no registry here serves:
// the loader calls onInitialize() on each `main` entrypoint of a mod.
package net.fabricmc.api;

public interface ModInitializer {

    void onInitialize();
}
