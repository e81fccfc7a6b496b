/*
 * Keeps at most one diagnostic result on the client and draws it until a deadline passes. show
 * stores a result and starts the timer, and current lets other classes read it. tick is driven
 * once per client tick and drops the result when it expires, when the level or player is gone, or
 * when the player moves away; otherwise it emits dust particles now and then. render runs before
 * each frame and gathers outline boxes and signal labels for every enabled marker, then passes
 * them to the level renderer.
 */
package dev.dalrebex.client;

import dev.dalrebex.ConfigHandler;
import dev.dalrebex.analysis.BlockDiagnostic;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.SimpleGizmoCollector;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client state lifetime, particles, and chunk-safe outlines for diagnostic markers. */
@Mod.EventBusSubscriber(modid="dalrebex", value=Dist.CLIENT)
public final class ClientVisualizer{
    private static BlockDiagnostic result;
    /**
     * Deadline on the System.nanoTime clock; tick clears the result once this time is reached.
     */
    private static long expires;
    /**
     * Ticks counted since the last show; particles spawn only when this reaches a multiple of 10.
     */
    private static int particles;

    /**
     * DISPLAY_SECONDS is scaled to nanoseconds, so 5 seconds sets the deadline 5_000_000_000 ns
     * ahead; resetting the counter makes the first particles appear on the tenth tick.
     */
    public static void show(BlockDiagnostic r){result=r;expires=System.nanoTime()+(long)(ConfigHandler.DISPLAY_SECONDS.get()*1_000_000_000D);particles=0;}
    public static void clear(){result=null;}
    public static BlockDiagnostic current(){return result;}
    public static void tick(){
        Minecraft mc=Minecraft.getInstance();if(result==null)return;
        // 4096 is 64 squared, so the result is dropped once the player is more than 64 blocks from
        // the target's center; otherwise at most 12 enabled markers get a particle 1.1 above their
        // block's base.
        if(System.nanoTime()>=expires||mc.level==null||mc.player==null||mc.player.distanceToSqr(Vec3.atCenterOf(result.target()))>4096)clear();
        else if(ConfigHandler.PARTICLES.get()&&++particles%10==0){int n=0;for(BlockDiagnostic.Marker m:result.markers()){if(!enabled(m.status()))continue;if(++n>12)break;BlockPos p=m.pos();mc.level.addParticle(new DustParticleOptions(rgb(m.status()),0.65F),p.getX()+0.5,p.getY()+1.1,p.getZ()+0.5,0,0,0);}}
    }
    /**
     * ERROR markers follow the RED setting and NORMAL markers follow GREEN, while WARNING markers
     * are always enabled.
     */
    public static boolean enabled(BlockDiagnostic.Status s){return s==BlockDiagnostic.Status.ERROR?ConfigHandler.RED.get():s!=BlockDiagnostic.Status.NORMAL||ConfigHandler.GREEN.get();}
    public static float[] color(BlockDiagnostic.Status s){return switch(s){case NORMAL->new float[]{0.25F,1F,0.35F};case WARNING->new float[]{1F,0.82F,0.12F};case ERROR->new float[]{1F,0.18F,0.14F};};}
    public static int rgb(BlockDiagnostic.Status s){return switch(s){case NORMAL->0x60FF80;case WARNING->0xFFD63A;case ERROR->0xFF5548;};}
    @SubscribeEvent public static void render(TickEvent.RenderTickEvent.Pre e){
        Minecraft mc=Minecraft.getInstance();if(result==null||mc.level==null||mc.gui.hud.isHidden())return;
        SimpleGizmoCollector collector=new SimpleGizmoCollector();
        // Gizmos created inside this scope go into the local collector, which is drained to the
        // level renderer after the scope closes.
        try(Gizmos.TemporaryCollection scope=Gizmos.withCollector(collector)){
            int labels=0;
            for(BlockDiagnostic.Marker m:result.markers()){
                // Markers in unloaded chunks are skipped, so no block state is read there.
                if(!enabled(m.status())||!mc.level.hasChunkAt(m.pos()))continue;
                // An empty shape falls back to a unit cube so the marker still gets an outline;
                // the boxes are block-local and are moved to the marker's position below.
                VoxelShape shape=mc.level.getBlockState(m.pos()).getShape(mc.level,m.pos());List<AABB> boxes=shape.isEmpty()?List.of(new AABB(0,0,0,1,1,1)):shape.toAabbs();
                // Setting the alpha byte to 0xFF makes the outline opaque.
                int color=0xFF000000|rgb(m.status());
                // Growing each box by 0.004 keeps the outline just outside the block faces.
                for(var b:boxes)Gizmos.cuboid(b.move(m.pos()).inflate(0.004),GizmoStyle.stroke(color,3)).setAlwaysOnTop();
                // Only non-negative signals get a label. The counter rises for every such marker
                // before the 32-block distance check (1024 is 32 squared), so the 64 limit also
                // counts markers too far away to be drawn.
                if(m.signal()>=0&&++labels<=64&&mc.player!=null&&mc.player.distanceToSqr(Vec3.atCenterOf(m.pos()))<=1024)Gizmos.billboardText(Integer.toString(m.signal()),new Vec3(m.pos().getX()+0.5,m.pos().getY()+0.48,m.pos().getZ()+0.5),TextGizmo.Style.forColorAndCentered(0xFE000000|rgb(m.status())).withScale(0.4F)).setAlwaysOnTop();}
        }mc.levelRenderer.addMainThreadGizmos(collector.drainGizmos());
    }
    private ClientVisualizer(){}
}
