/*
 * Turns key presses, and the supported block the player is looking at, into diagnostic requests to
 * the server, and shows only the replies that match the latest request. tick runs each client
 * tick. It resets state when the level or player changes, advances ClientVisualizer, and toggles
 * gaze mode. In that mode it sends an INSPECT request whenever the looked-at block changes.
 * request tags each packet with a new epoch and starts a cooldown. receive drops any response
 * whose epoch or dimension no longer matches, so a later request, a change of target or a reset
 * discards replies still in flight.
 */
package dev.dalrebex.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dalrebex.analysis.RedstoneAnalyzer;
import dev.dalrebex.network.DiagnosticNetwork;

import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid="dalrebex", value=Dist.CLIENT)
public final class KeyHandler{
    static final KeyMapping.Category CATEGORY=KeyMapping.Category.register(Identifier.fromNamespaceAndPath("dalrebex","diagnostics"));
    public static final KeyMapping TOGGLE=key("toggle",10),DETECT=key("detect",11),TRACE=key("trace",13),NEARBY=key("nearby",14);
    /**
     * The epoch is raised on every reset and every request, and receive accepts only a matching
     * epoch. The cooldown is counted in client ticks.
     */
    private static boolean mode,pendingGaze;private static long epoch;private static BlockPos lastTarget;private static int cooldown;private static ClientLevel previous;private static LocalPlayer previousPlayer;
    private static KeyMapping key(String name,int code){return new KeyMapping("key.dalrebex."+name,KeyConflictContext.IN_GAME,InputConstants.Type.KEYBOARD,code,CATEGORY,0);}

    @Mod.EventBusSubscriber(modid="dalrebex", value=Dist.CLIENT)public static final class Registration{@SubscribeEvent public static void keys(RegisterKeyMappingsEvent e){e.register(TOGGLE);e.register(DETECT);e.register(TRACE);e.register(NEARBY);}}

    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent.Post e){
        Minecraft mc=Minecraft.getInstance();
        // A different level or player instance resets all state and clears the display.
        if(previous!=mc.level||previousPlayer!=mc.player){previous=mc.level;previousPlayer=mc.player;mode=false;lastTarget=null;epoch++;cooldown=0;ClientVisualizer.clear();}
        if(mc.player==null||mc.level==null)return;
        // Dead or spectating players see nothing, and raising the epoch also rejects replies
        // already on their way.
        if(!mc.player.isAlive()||mc.player.isSpectator()){epoch++;mode=false;ClientVisualizer.clear();return;}
        // The cooldown counts down before the visualizer ticks. While a screen is open, key clicks
        // and gaze changes are left unprocessed.
        if(cooldown>0)cooldown--;ClientVisualizer.tick();if(mc.gui.screen()!=null)return;
        while(TOGGLE.consumeClick()){mode=!mode;epoch++;lastTarget=null;ClientVisualizer.clear();mc.player.sendOverlayMessage(Component.translatable(mode?"rd.mode_on":"rd.mode_off"));}
        // Only block hits on states that RedstoneAnalyzer supports become a target; anything else
        // leaves the target null.
        BlockPos target=null;if(mc.hitResult instanceof BlockHitResult hit&&hit.getType()==HitResult.Type.BLOCK&&RedstoneAnalyzer.supported(mc.level.getBlockState(hit.getBlockPos())))target=hit.getBlockPos();
        // Looking away (target null) still clears the display. pendingGaze holds the request until
        // the cooldown reaches zero, so a change seen during cooldown is sent later.
        if(mode&&!Objects.equals(target,lastTarget)){epoch++;lastTarget=target;ClientVisualizer.clear();pendingGaze=target!=null;}
        if(mode&&pendingGaze&&cooldown==0){request(DiagnosticNetwork.Mode.INSPECT);pendingGaze=false;}
        while(DETECT.consumeClick())request(DiagnosticNetwork.Mode.INSPECT);
        while(TRACE.consumeClick())request(DiagnosticNetwork.Mode.TRACE);
        while(NEARBY.consumeClick())request(DiagnosticNetwork.Mode.NEARBY);
    }
    public static void request(DiagnosticNetwork.Mode type){
        // A request made during the cooldown is dropped without notice.
        Minecraft mc=Minecraft.getInstance();if(mc.player==null||mc.getConnection()==null||cooldown>0)return;
        // If the server has not registered the channel, only a message is shown and nothing is
        // sent.
        if(!DiagnosticNetwork.CHANNEL.isRemotePresent(mc.getConnection().getConnection())){mc.player.sendOverlayMessage(Component.translatable("rd.server_required"));return;}
        // NEARBY blocks further requests for 40 ticks and the other modes for 8. Clearing before
        // sending hides the old result while the new one is pending.
        ClientVisualizer.clear();epoch++;cooldown=type==DiagnosticNetwork.Mode.NEARBY?40:8;DiagnosticNetwork.CHANNEL.send(new DiagnosticNetwork.Request(epoch,type),PacketDistributor.SERVER.noArg());
    }
    /**
     * The dimension check rejects a result computed for a level the player has since left.
     */
    public static void receive(DiagnosticNetwork.Response r){Minecraft mc=Minecraft.getInstance();if(mc.level==null||mc.player==null||!mc.player.isAlive()||r.epoch()!=epoch||!mc.level.dimension().identifier().equals(r.dimension()))return;ClientVisualizer.show(r.result());}
    public static boolean mode(){return mode;}private KeyHandler(){}
}
