// Stand-in for Forge's Dist, not the real thing: the sides a mod's code can be loaded on.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
