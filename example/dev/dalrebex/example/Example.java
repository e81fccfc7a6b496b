// Example: plays the host's part that Minecraft and Forge play in the game, over the stand-in in stubs/. It starts
// DalreBex, builds a small world, then plays a user pressing each key and prints what the HUD and outlines show.
package dev.dalrebex.example;

import dev.dalrebex.DalreBex;
import dev.dalrebex.client.ClientVisualizer;
import dev.dalrebex.client.KeyHandler;
import dev.dalrebex.client.RedstoneHUD;

import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.entity.ComparatorBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.properties.RedstoneSide;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Example {
    private static final AddGuiOverlayLayersEvent HUD = new AddGuiOverlayLayersEvent();
    private static ServerPlayer player;

    // As Forge does once: construct the mod, then fire its registration events.
    static {
        new DalreBex(new FMLJavaModLoadingContext());
        KeyHandler.Registration.keys(new RegisterKeyMappingsEvent());
        RedstoneHUD.register(HUD);
    }

    public static ServerLevel world() {
        return new ServerLevel(new MinecraftServer(), new ResourceKey<>(Identifier.parse("overworld")));
    }

    public static void wire(ServerLevel level, BlockPos pos, int power, Direction... sides) {
        var state = Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, power);
        for (Direction d : sides) state = state.setValue(RedstoneWireBlock.PROPERTY_BY_DIRECTION.get(d), RedstoneSide.SIDE);
        level.setBlock(pos, state);
    }

    // The player joins the server standing at feet, and the client ticks once in the new level; the server side has
    // the mod's channel or not.
    public static ServerPlayer join(ServerLevel level, Vec3 feet, boolean serverHasMod) {
        Minecraft mc = Minecraft.getInstance();
        player = new ServerPlayer(level);
        mc.player = new LocalPlayer();
        player.position = mc.player.position = feet;
        mc.level = new ClientLevel(level);
        mc.hitResult = null;
        mc.connection = new ClientPacketListener(new Connection(player, serverHasMod ? Set.of(Identifier.parse("dalrebex:diagnostics")) : Set.of()));
        tick(1);
        return player;
    }

    // Both sides of the player look at the block's center; the client picks what it meets within 5 blocks, as the
    // game does each frame.
    public static void look(BlockPos target) {
        Minecraft mc = Minecraft.getInstance();
        Vec3 eye = player.getEyePosition();
        Vec3 d = Vec3.atCenterOf(target).add(eye.scale(-1));
        player.look = mc.player.look = d.scale(1 / Math.sqrt(d.distanceToSqr(new Vec3(0, 0, 0))));
        mc.hitResult = mc.level.clip(new ClipContext(eye, eye.add(mc.player.look.scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, mc.player));
    }

    // Game ticks: the server's, then the client's.
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.level().getServer().tick();
            KeyHandler.tick(new TickEvent.ClientTickEvent.Post());
        }
    }

    public static void press(KeyMapping key) {
        key.click();
        tick(1);
    }

    // One frame: the HUD layers, then the outlines; returns the HUD's text in the order it was drawn.
    public static List<String> render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320);
        HUD.getLayeredDraw().render(graphics, 0);
        Minecraft.getInstance().levelRenderer.gizmos.clear();
        ClientVisualizer.render(new TickEvent.RenderTickEvent.Pre());
        return graphics.texts;
    }

    // How many outlines (AABB) or labels (TextGizmo) the last frame added.
    public static long drawn(Class<?> type) {
        return Minecraft.getInstance().levelRenderer.gizmos.stream().filter(g -> type.isInstance(g.gizmo)).count();
    }

    private static void show(String step) {
        System.out.println("== " + step);
        render().forEach(line -> System.out.println("   " + line));
        System.out.println("   (" + drawn(AABB.class) + " outlines, " + drawn(TextGizmo.class) + " labels)");
        tick(40);
    }

    public static void main(String[] args) {
        ServerLevel level = world();
        // A powered lever feeds wire whose power falls by one a block, into a repeater and on to a comparator.
        level.setBlock(new BlockPos(0, 64, 0), Blocks.LEVER.defaultBlockState().setValue(LeverBlock.POWERED, true));
        for (int x = 1; x <= 5; x++) wire(level, new BlockPos(x, 64, 0), 16 - x, Direction.WEST, Direction.EAST);
        level.setBlock(new BlockPos(6, 64, 0), Blocks.REPEATER.defaultBlockState().setValue(DiodeBlock.FACING, Direction.WEST).setValue(DiodeBlock.POWERED, true));
        level.setBlock(new BlockPos(7, 64, 0), Blocks.COMPARATOR.defaultBlockState().setValue(DiodeBlock.FACING, Direction.WEST));
        ((ComparatorBlockEntity) level.getBlockEntity(new BlockPos(7, 64, 0))).setOutputSignal(15);
        // A piston with three stone blocks in front of it, and a hopper holding items that faces a chest.
        level.setBlock(new BlockPos(0, 64, 4), Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.EAST));
        for (int x = 1; x <= 3; x++) level.setBlock(new BlockPos(x, 64, 4), Blocks.STONE.defaultBlockState());
        level.setBlock(new BlockPos(6, 64, 4), Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST));
        ((HopperBlockEntity) level.getBlockEntity(new BlockPos(6, 64, 4))).setItem(0, new ItemStack(new Item(64), 10));
        level.setBlock(new BlockPos(7, 64, 4), Blocks.CHEST.defaultBlockState());
        join(level, new Vec3(4.5, 64, -2.5), true);

        look(new BlockPos(3, 64, 0));
        press(KeyHandler.DETECT);
        show("detect, looking at the wire at 3 64 0");
        look(new BlockPos(7, 64, 0));
        press(KeyHandler.TRACE);
        show("trace, looking at the comparator");
        press(KeyHandler.NEARBY);
        show("nearby");
        press(KeyHandler.TOGGLE);
        System.out.println("== toggle: " + Minecraft.getInstance().player.overlayMessage.getString());
        // Inspect mode has already inspected the comparator looked at; the repeater waits out that cooldown.
        look(new BlockPos(6, 64, 0));
        tick(8);
        show("looking at the repeater, no key pressed");
    }

    private Example() {
    }
}
