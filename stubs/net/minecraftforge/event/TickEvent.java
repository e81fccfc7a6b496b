// Stand-in for Forge's TickEvent: the client tick and render tick events the host fires.
package net.minecraftforge.event;

public class TickEvent {
    public static class ClientTickEvent {
        public static class Post {
        }
    }

    public static class RenderTickEvent {
        public static class Pre {
        }
    }
}
