// Stand-in for Forge's SubscribeEvent: marks an event listener.
package net.minecraftforge.eventbus.api.listener;

public @interface SubscribeEvent {
}
