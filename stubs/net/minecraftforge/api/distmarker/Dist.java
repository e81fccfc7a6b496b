// Stand-in for Forge's Dist: which side a subscriber runs on.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
