package dev.dalrebex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.dalrebex.analysis.BlockDiagnostic;
import dev.dalrebex.client.ClientVisualizer;
import dev.dalrebex.client.KeyHandler;
import dev.dalrebex.network.DiagnosticNetwork;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startReadsConfigDefaultsAndAnswersARequestOverTheChannel() {
        new DalreBex(new FMLJavaModLoadingContext());
        assertEquals(20, ConfigHandler.DISTANCE.get());
        assertEquals(128, ConfigHandler.MAX_COMPONENTS.get());
        assertEquals(5.0, ConfigHandler.DISPLAY_SECONDS.get());
        assertEquals(false, ConfigHandler.PARTICLES.get());

        ServerLevel level = new ServerLevel(new MinecraftServer(), new ResourceKey<>(Identifier.parse("overworld")));
        BlockPos wire = new BlockPos(0, 64, 3);
        level.setBlock(wire, Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 7));
        ServerPlayer player = new ServerPlayer(level);
        LocalPlayer local = new LocalPlayer();
        player.position = local.position = new Vec3(0.5, 64, 0.5);
        player.look = local.look = new Vec3(0, -1.12, 3).scale(1 / Math.sqrt(1.12 * 1.12 + 9));
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(level);
        mc.player = local;
        mc.connection = new ClientPacketListener(new Connection(player, Set.of(Identifier.parse("dalrebex:diagnostics"))));
        KeyHandler.tick(new TickEvent.ClientTickEvent.Post());

        KeyHandler.request(DiagnosticNetwork.Mode.INSPECT);

        BlockDiagnostic shown = ClientVisualizer.current();
        assertEquals(wire, shown.target());
        assertEquals(7, shown.markers().get(0).signal());
    }
}
