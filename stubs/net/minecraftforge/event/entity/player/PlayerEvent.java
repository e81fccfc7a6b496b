// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;

public class PlayerEvent {
    private final Entity entity;

    public PlayerEvent(Entity entity) { this.entity = entity; }

    /**
     * Typed as Entity here; Forge's returns Player.
     */
    public Entity getEntity() { return entity; }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Entity entity) { super(entity); }
    }
}
