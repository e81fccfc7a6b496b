/*
 * Draws the current diagnostic as a text panel in the top-left corner through a registered GUI
 * overlay layer. When there is no result, it shows a hint only while gaze mode is on.
 */
package dev.dalrebex.client;

import dev.dalrebex.ConfigHandler;
import dev.dalrebex.analysis.BlockDiagnostic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="dalrebex", value=Dist.CLIENT)
public final class RedstoneHUD{
    @SubscribeEvent public static void register(AddGuiOverlayLayersEvent e){e.getLayeredDraw().add(Identifier.fromNamespaceAndPath("dalrebex","diagnostics"),(g,delta)->render(g));}
    public static void render(GuiGraphicsExtractor g){
        Minecraft mc=Minecraft.getInstance();if(!ConfigHandler.HUD.get()||mc.gui.hud.isHidden()||mc.player==null)return;
        BlockDiagnostic r=ClientVisualizer.current();
        if(r==null){if(KeyHandler.mode())g.text(mc.font,Component.translatable("rd.mode_hint"),8,8,0xFFFFD63A,true);return;}
        // The width is capped at 300 and shrinks on narrow screens, leaving an 8-pixel margin on
        // each side; every text line is cut to this width.
        int width=Math.min(300,g.guiWidth()-16);int y=10;
        // The height fits the title (13), 12 per line, and the hint. For example, 3 lines put the
        // bottom edge at 32 + 36 = 68.
        g.fill(5,5,13+width,32+r.lines().size()*12,0xB5000000);
        g.text(mc.font,mc.font.plainSubstrByWidth(r.title().getString(),width),9,y,0xFFFFFFFF,true);y+=13;
        for(var line:r.lines()){g.text(mc.font,mc.font.plainSubstrByWidth(line.getString(),width),9,y,0xFFE5E5E5,true);y+=12;}
        g.text(mc.font,Component.translatable("rd.snapshot_hint"),9,y,0xFFA0A0A0,true);
    }
    private RedstoneHUD(){}
}
