/*
 * Shows a top-down weather radar screen. Each tick caches darkened surface colours for up to 64
 * newly loaded chunks around the linked radar, or around the player when none is linked. Every
 * third render call a 256x256 texture is rebuilt from that cache using the same pan and zoom that
 * the vector overlay's pose uses, so terrain and echoes stay aligned. Render draws reflectivity or
 * velocity cells from TornadoTrackerEvent's live maps or from its history frames during playback.
 * It groups strong-wind cells into storm cells, matches them to the static track list, and feeds
 * the shared log. Tick ages tracks that render did not mark active, and render resets or sets that
 * flag each frame.
 */
package org.r.lwm;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

import org.joml.Matrix4f;

public class TornadoTrackerScreen extends Screen {
    /**
     * Terrain colours keyed by ChunkPos.asLong; each array holds 256 pixels indexed localX +
     * localZ * 16. Being static, it outlives the screen and is emptied only by the Refresh Terrain
     * button.
     */
    public static final Map<Long, int[]> CHUNK_CACHE = new HashMap<>();
    /**
     * Tracks are added in render and removed only by Clear Paths; a track idle for more than 20
     * ticks stays listed and drawn but is no longer matched to new cells.
     */
    public static final List<StormTrack> STORM_TRACKS = new ArrayList<>();
    /**
     * Newest entry first, trimmed to 15 in render; entries are the same objects held by tracks, so
     * track updates show up here.
     */
    public static final LinkedList<TornadoLogEntry> TORNADO_LOG = new LinkedList<>();

    // Color themes
    public static int reflectivityTheme = 0;
    /**
     * Both theme values are passed straight to ColorTable as the theme argument for the map and
     * the legend.
     */
    public static int velocityTheme = 0;

    // Display Toggles
    public static boolean showPath = true;
    /**
     * These static toggles keep their values when the screen is closed and reopened.
     */
    public static boolean showLog = true;
    public static boolean showSPC = true;
    public static boolean showRings = true;
    // Scope Toggle
    private boolean isVelocityMode = false;

    // Playback State
    private boolean isPlayingBack = false;
    /**
     * Index into both REF_HISTORY and VEL_HISTORY; the counter below counts render calls and moves
     * the frame on every tenth call.
     */
    private int playbackFrame = 0;
    private int playbackTickCounter = 0;

    /**
     * Pan is in world blocks, added before the zoom scale; zoom is screen pixels per block, so the
     * default 0.05 makes the 256-pixel map span 5120 blocks.
     */
    private double panX = 0, panY = 0, zoom = 0.05;
    private DynamicTexture mapTex;
    private ResourceLocation mapRes;
    /**
     * Counts render calls between texture rebuilds.
     */
    private int mapUpdateTimer = 0;
    /**
     * Number of finished sweep turns, found by watching sweepProgress wrap back toward 0.
     */
    private int scansCompleted = 0;
    private float lastSweepProgress = 0;

    /**
     * Every construction makes a new 256x256 texture and registers it under the same radar_map
     * location that render blits from.
     */
    public TornadoTrackerScreen() {
        super(Component.literal("Weather Radar"));
        mapTex = new DynamicTexture(256, 256, false);
        mapRes = ResourceLocation.fromNamespaceAndPath(Lwm.MODID, "radar_map");
        Minecraft.getInstance().getTextureManager().register(mapRes, mapTex);
    }

    public static void open(Player player) {
        Minecraft.getInstance().setScreen(new TornadoTrackerScreen());
    }

    @Override
    protected void init() {
        super.init();
        this.clearWidgets();

        // --- LEFT SIDE CONTROLS ---
        addRenderableWidget(new CleanButton(10, 25, 120, 20, Component.literal("Settings"), () -> Minecraft.getInstance().setScreen(new RadarSettingsScreen(this))));
        // Label text is fixed when the button is built, which is why each toggle ends by calling
        // init().
        addRenderableWidget(new CleanButton(10, 50, 120, 20, Component.literal("Path: " + (showPath ? "ON" : "OFF")), () -> { showPath = !showPath; init(); }));
        addRenderableWidget(new CleanButton(10, 75, 120, 20, Component.literal("Log: " + (showLog ? "ON" : "OFF")), () -> { showLog = !showLog; init(); }));
        addRenderableWidget(new CleanButton(10, 100, 120, 20, Component.literal("SPC: " + (showSPC ? "ON" : "OFF")), () -> { showSPC = !showSPC; init(); }));

        // Switching playback in either direction restarts it at the first history frame.
        addRenderableWidget(new CleanButton(10, 125, 120, 20, Component.literal("Playback: " + (isPlayingBack ? "ON" : "OFF")), () -> { isPlayingBack = !isPlayingBack; playbackFrame = 0; init(); }));

        // Clear Paths Button
        addRenderableWidget(new CleanButton(10, 150, 120, 20, Component.literal("Clear Paths"), () -> {
            // No init() here or in the next two buttons, since their labels never change.
            STORM_TRACKS.clear();
        }));

        addRenderableWidget(new CleanButton(10, 175, 120, 20, Component.literal("Clear Logs"), () -> {
            TORNADO_LOG.clear();
        }));

        addRenderableWidget(new CleanButton(10, 200, 120, 20, Component.literal("Refresh Terrain"), () -> {
            // Emptying the cache makes tick sample every nearby chunk again, 64 per tick.
            CHUNK_CACHE.clear();
            scansCompleted = 0;
        }));

        addRenderableWidget(new CleanButton(10, 225, 120, 20, Component.literal("Rings: " + (showRings ? "ON" : "OFF")), () -> {
            showRings = !showRings;
            init();
        }));

        // --- BOTTOM CONTROLS ---
        int cx = this.width / 2;
        int bottomY = this.height - 45;

        // Velocity Toggle Button
        addRenderableWidget(new CleanButton(cx - 105, bottomY, 100, 20, Component.literal("Mode: " + (isVelocityMode ? "VELOCITY" : "REFLECTIVITY")), () -> { isVelocityMode = !isVelocityMode; init(); }));

        // Restores the defaults set at field declaration; the texture picks this up on its next
        // rebuild.
        addRenderableWidget(new CleanButton(cx + 5, bottomY, 100, 20, Component.literal("Recenter Map"), () -> { panX = 0; panY = 0; zoom = 0.05; }));
    }

    @Override
    public void tick() {
        super.tick();
        // Render clears isActiveThisTick and sets it again on a match, so a track missed by the
        // latest frame gains one idle tick here; during playback no track ages.
        if (!isPlayingBack) for (StormTrack track : STORM_TRACKS) if (!track.isActiveThisTick) track.idleTicks++;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // If we are linked, scan the chunks around the RADAR.
        // If not, scan the chunks around the PLAYER.
        BlockPos center = TornadoTrackerEvent.LINKED_RADAR != null
                ? TornadoTrackerEvent.LINKED_RADAR : mc.player.blockPosition();

        // Arithmetic shift gives floor division by 16, so block -1 falls in chunk -1, not 0.
        int rCX = center.getX() >> 4; int rCZ = center.getZ() >> 4;
        int loaded = 0;
        // A 65x65 chunk square around the centre; when all are loaded, filling it takes 4225 / 64,
        // rounded up to 67 ticks.
        for (int cx = rCX - 32; cx <= rCX + 32; cx++) {
            for (int cz = rCZ - 32; cz <= rCZ + 32; cz++) {
                // Returning ends the whole scan for this tick, so no more than 64 chunks are read
                // per tick.
                if (loaded >= 64) return;
                long key = ChunkPos.asLong(cx, cz);
                // Chunks the client has not loaded are skipped and retried on later ticks.
                if (!CHUNK_CACHE.containsKey(key) && mc.level.getChunkSource().hasChunk(cx, cz)) {
                    int[] colors = new int[256];
                    for (int i = 0; i < 256; i++) {
                        // i % 16 is local x and i / 16 is local z, the same layout
                        // updateMapTexture reads back.
                        int bx = (cx << 4) + (i % 16); int bz = (cz << 4) + (i / 16);
                        BlockPos pos = new BlockPos(bx, 0, bz);
                        // The MOTION_BLOCKING heightmap gives the first position above the top
                        // blocking block, so below() is the surface block whose map colour is
                        // used.
                        BlockPos top = mc.level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos);
                        int col = mc.level.getBlockState(top.below()).getMapColor(mc.level, top.below()).col;
                        // Slightly darker terrain for high contrast vectors
                        int r = (int) (((col >> 16) & 0xFF) * 0.25f);
                        int g = (int) (((col >> 8) & 0xFF) * 0.25f);
                        int b = (int) ((col & 0xFF) * 0.25f);
                        // Packs blue in the high byte and red in the low byte, the order this
                        // texture's pixel setter takes.
                        colors[i] = 0xFF000000 | (b << 16) | (g << 8) | r;
                    }
                    CHUNK_CACHE.put(key, colors); loaded++;
                }
            }
        }
    }

    /**
     * Maps each texture pixel to a world block through the inverse of render's pose. Pixel 128
     * lands on viewX - panX, and at zoom 0.05 pixel 0 is 2560 blocks left of it.
     */
    private void updateMapTexture(double viewX, double viewZ) {
        NativeImage pixels = mapTex.getPixels();
        // Nothing to fill when the texture has no pixel buffer.
        if (pixels == null) return;
        for (int x = 0; x < 256; x++) {
            for (int z = 0; z < 256; z++) {
                int wx = (int) (viewX + (x - 128) / zoom - panX);
                int wz = (int) (viewZ + (z - 128) / zoom - panY);
                // wx >> 4 and wx & 15 give the right chunk and local column for negative blocks
                // too; uncached chunks get the same dark grey as the screen fill.
                int[] c = CHUNK_CACHE.get(ChunkPos.asLong(wx >> 4, wz >> 4));
                pixels.setPixelRGBA(x, z, c != null ? c[(wx & 15) + (wz & 15) * 16] : 0xFF101010);
            }
        }
        mapTex.upload();
    }

    /**
     * Left empty so the default screen background is not drawn; render paints its own solid fill.
     */
    @Override public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The map square is 256 GUI pixels, one texel per pixel, centred on the screen.
        int cx = this.width / 2; int cy = this.height / 2; int size = 256;
        int x0 = cx - size / 2; int y0 = cy - size / 2;
        guiGraphics.fill(0, 0, this.width, this.height, 0xFF101010);

        long systemTime = Util.getMillis();
        // animTime runs 0 to 1 each second; pulse = |sin(pi * t)| goes 0, up to 1 at t = 0.5, and
        // back to 0, driving the 155 to 255 blink alpha.
        float animTime = (systemTime % 1000) / 1000.0f;
        float pulse = (float) Math.abs(Math.sin(animTime * Math.PI));

        // One full radar sweep every 3000 ms.
        float sweepProgress = (systemTime % 3000) / 3000.0F;
        // Without a linked radar only the blinking message and widgets are drawn; no scans are
        // counted and no tracking runs.
        if (TornadoTrackerEvent.LINKED_RADAR == null) {
            int alpha = (int)(155 + 100 * pulse);
            guiGraphics.drawCenteredString(this.font, "§cNO SIGNAL", cx, cy, (alpha << 24) | 0xFF0000);
            super.render(guiGraphics, mouseX, mouseY, partialTick); return;
        }

        // A drop such as 0.99 to 0.01 means a sweep wrapped, so one scan is counted; scans only
        // count while the screen renders.
        if (sweepProgress < lastSweepProgress) scansCompleted++;
        lastSweepProgress = sweepProgress;

        double viewX = TornadoTrackerEvent.LINKED_RADAR.getX();
        double viewZ = TornadoTrackerEvent.LINKED_RADAR.getZ();

        // Timer goes 1, 2, 3; on 3 the texture is rebuilt and the timer returns to 0, so a rebuild
        // happens every third render call.
        if (++mapUpdateTimer > 2) {
            updateMapTexture(viewX, viewZ);
            mapUpdateTimer = 0;
        }

        guiGraphics.blit(mapRes, x0, y0, 0, 0, size, size);

        Map<Long, Float> activeRefMap = TornadoTrackerEvent.REFLECTIVITY_MAP;
        Map<Long, Float> activeVelMap = TornadoTrackerEvent.VELOCITY_MAP;

        // Playback swaps in history frames for the live maps; with 10 calls per frame it wraps to
        // frame 0 after the last entry.
        if (isPlayingBack && !TornadoTrackerEvent.REF_HISTORY.isEmpty()) {
            playbackTickCounter++;
            if (playbackTickCounter >= 10) { playbackTickCounter = 0; playbackFrame++; if (playbackFrame >= TornadoTrackerEvent.REF_HISTORY.size()) playbackFrame = 0; }
            activeRefMap = TornadoTrackerEvent.REF_HISTORY.get(playbackFrame);
            activeVelMap = TornadoTrackerEvent.VEL_HISTORY.get(playbackFrame);
            int alpha = (int)(155 + 100 * pulse);
            guiGraphics.drawString(this.font, "● PLAYBACK - Frame " + (playbackFrame + 1), this.width - 150, 60, (alpha << 24) | 0xFF5555);
        }

        // After these transforms a vertex at radar-relative block p lands at centre + (p + pan) *
        // zoom, the same mapping updateMapTexture inverts.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(cx, cy, 0);
        guiGraphics.pose().scale((float)zoom, (float)zoom, 1.0f);
        guiGraphics.pose().translate(panX, panY, 0);

        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        // Add a safety check so we don't try to draw if the dome is missing
        boolean canDrawRadar = activeRefMap != null && !activeRefMap.isEmpty();

        if (canDrawRadar) {
            // Storm cells are rebuilt from scratch every frame.
            List<StormCell> activeCells = new ArrayList<>();

            Tesselator tess = Tesselator.getInstance(); BufferBuilder buffer = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
            Matrix4f matrix = guiGraphics.pose().last().pose();
            int res = TornadoTrackerEvent.RADAR_RESOLUTION;
            // step is the width in blocks of one grid cell; grid is the number of cells in a row.
            float step = TornadoTrackerEvent.RADAR_SIM_SIZE / res;
            int grid = res * 2 + 1;
            for (int x = -res; x <= res; x++) {
                for (int z = -res; z <= res; z++) {
                    // Columns are numbered 1 to grid, so id + 1 is the next column; from the last
                    // column it reaches the first column of the next row. For res 2, cell (-2, -2)
                    // has id 1 + 1 * 5 = 6.
                    long id = (x + res + 1) + (long)(z + res + 1) * grid;
                    Float ref = activeRefMap.get(id);
                    if (ref == null) continue;

                    // --- VORTEX SHEAR DETECTION ---
                    Float vel = activeVelMap != null ? activeVelMap.get(id) : null;
                    // Edge columns are excluded so the left and right lookups below never reach
                    // into another row.
                    if (vel != null && x > -res && x < res) {
                        // 1. Check Raw Wind
                        float rawWindMph = Math.abs(vel) * 2.23694f * 1.5f;
                        float shearWindMph = 0;

                        // 2. Check Couplet (Left/Right neighbors)
                        Float left = activeVelMap.get(id - 1);
                        Float right = activeVelMap.get(id + 1);
                        if (left != null && right != null) {
                            // Half the spread between the two neighbours; left +25 and right -25
                            // give 25, i.e. 83.9 mph, which passes the 65 mph tornadic limit.
                            float shear = Math.abs(left - right);
                            shearWindMph = (shear / 2.0f) * 2.23694f * 1.5f; // Scale to MPH
                        }

                        // Either strong raw wind or a strong couplet counts.
                        // We also check ref > 0.4f to make sure we are actually inside a real storm.
                        if ((rawWindMph > 58.0f || shearWindMph > 58.0f) && ref > 0.4f) {
                            boolean isTornadic = shearWindMph > 65.0f;
                            float recordedWind = Math.max(rawWindMph, shearWindMph);

                            // Greedy grouping in scan order: the point joins the nearest existing
                            // cell whose centre is under 60 blocks away, or starts a new cell.
                            float px = x * step; float pz = z * step;
                            StormCell closest = null; float minDist = Float.MAX_VALUE;
                            for (StormCell c : activeCells) {
                                float dist = getDistance(c.getCenterX(), c.getCenterZ(), px, pz);
                                if (dist < 60 && dist < minDist) { minDist = dist; closest = c; }
                            }
                            if (closest != null) {
                                closest.add(px, pz, recordedWind, isTornadic);
                            } else {
                                StormCell newCell = new StormCell(); newCell.add(px, pz, recordedWind, isTornadic); activeCells.add(newCell);
                            }
                        }
                    }

                    // --- SELECT & TUNE VALUE ---
                    Float val = isVelocityMode ? vel : ref;
                    if (val != null) {
                        float[] colorData;

                        if (isVelocityMode) {
                            // Weighted 3x3 average with centre weight 2.5, counting only cells
                            // whose reflectivity is above 0.05. A centre of 10 with eight
                            // neighbours of 4 gives (25 + 32) / 10.5 = 5.43; if nothing qualifies
                            // the raw value stays.
                            float sum = 0; float wSum = 0;
                            for (int dx = -1; dx <= 1; dx++) {
                                for (int dz = -1; dz <= 1; dz++) {
                                    long nid = (x + dx + res + 1) + (long)(z + dz + res + 1) * grid;
                                    Float nv = activeVelMap.get(nid); Float nr = activeRefMap.get(nid);
                                    if (nv != null && nr != null && nr > 0.05f) {
                                        float w = (dx == 0 && dz == 0) ? 2.5f : 1.0f;
                                        sum += nv * w; wSum += w;
                                    }
                                }
                            }
                            if (wSum > 0) val = sum / wSum;
                            // Clamps to -1..1 at 25 m/s, matching the legend's end labels.
                            float norm = Math.max(-1.0f, Math.min(1.0f, val / 25.0f));
                            colorData = ColorTable.getVelocityColor(velocityTheme, norm);
                        } else {
                            // Reflectivity is scaled by 75 to dBZ, e.g. 0.4 becomes 30.
                            float dbz = val * 75.0f;
                            colorData = ColorTable.getReflectivityColor(reflectivityTheme, dbz);
                        }

                        if (colorData != null) {
                            float rCol = colorData[0], gCol = colorData[1], bCol = colorData[2];
                            // Three-entry colours get a default alpha of 0.85.
                            float aCol = colorData.length > 3 ? colorData[3] : 0.85f;
                            // Velocity fades out over weak echo: ref 0.1 multiplies alpha by 0.5,
                            // and cells whose alpha falls under 0.05 are skipped.
                            if (isVelocityMode) { aCol *= Math.max(0.0f, Math.min(1.0f, (ref - 0.05f) * 10.0f)); if (aCol < 0.05f) continue; }
                            float sx = (x * step); float sz = (z * step);
                            buffer.addVertex(matrix, sx, sz, 0).setColor(rCol, gCol, bCol, aCol); buffer.addVertex(matrix, sx, sz + step, 0).setColor(rCol, gCol, bCol, aCol);
                            buffer.addVertex(matrix, sx + step, sz + step, 0).setColor(rCol, gCol, bCol, aCol); buffer.addVertex(matrix, sx + step, sz, 0).setColor(rCol, gCol, bCol, aCol);
                        }
                    }
                }
            }
            // No echo cell may get a colour (calm or faint echo), and an empty buffer cannot be drawn.
            MeshData echoMesh = buffer.build();
            if (echoMesh != null) BufferUploader.drawWithShader(echoMesh);

            // The wedge reaches twice the grid half-width and trails the leading edge by 0.2
            // radians.
            float angleRad = sweepProgress * (float)Math.PI * 2.0F; float sweepRadius = (res * step) * 2.0F;
            float endX1 = (float)Math.cos(angleRad) * sweepRadius; float endZ1 = (float)Math.sin(angleRad) * sweepRadius;
            float endX2 = (float)Math.cos(angleRad - 0.2f) * sweepRadius; float endZ2 = (float)Math.sin(angleRad - 0.2f) * sweepRadius;
            BufferBuilder sweep = tess.begin(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.POSITION_COLOR);
            // Green in reflectivity mode and cyan-blue in velocity mode; alpha goes from 0.2 at
            // the centre to 0 at the rim.
            float sweepR = 0.0f, sweepG = isVelocityMode ? 0.8f : 1.0f, sweepB = isVelocityMode ? 1.0f : 0.0f;
            sweep.addVertex(matrix, 0, 0, 0).setColor(sweepR, sweepG, sweepB, 0.2f); sweep.addVertex(matrix, endX1, endZ1, 0).setColor(sweepR, sweepG, sweepB, 0.0f); sweep.addVertex(matrix, endX2, endZ2, 0).setColor(sweepR, sweepG, sweepB, 0.0f);
            BufferUploader.drawWithShader(sweep.buildOrThrow());

            // Cleared before matching so tick can tell which tracks went unmatched this frame.
            for (StormTrack track : STORM_TRACKS) track.isActiveThisTick = false;

            for (StormCell cell : activeCells) {
                // Tornadic boxes pulse between yellow and red, others stay orange; each box is
                // padded 20 blocks past the cell's extent.
                float boxR = 1.0f; float boxG = cell.isTornadic ? 1.0f - pulse : 0.6f; float boxB = 0.0f;
                float boxA = 0.5f + 0.5f * pulse; float pad = 20.0f;
                BufferBuilder poly = tess.begin(VertexFormat.Mode.LINE_STRIP, DefaultVertexFormat.POSITION_COLOR);
                poly.addVertex(matrix, cell.minX - pad, cell.minZ - pad, 0).setColor(boxR, boxG, boxB, boxA); poly.addVertex(matrix, cell.maxX + pad, cell.minZ - pad, 0).setColor(boxR, boxG, boxB, boxA);
                poly.addVertex(matrix, cell.maxX + pad, cell.maxZ + pad, 0).setColor(boxR, boxG, boxB, boxA); poly.addVertex(matrix, cell.minX - pad, cell.maxZ + pad, 0).setColor(boxR, boxG, boxB, boxA);
                poly.addVertex(matrix, cell.minX - pad, cell.minZ - pad, 0).setColor(boxR, boxG, boxB, boxA);
                BufferUploader.drawWithShader(poly.buildOrThrow());
                if (cell.isTornadic) {
                    BufferBuilder icon = tess.begin(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.POSITION_COLOR);
                    // Dividing by zoom keeps the triangles about 5 to 7 screen pixels across at
                    // any zoom.
                    float s = (5.0f + 2.0f * pulse) / (float)zoom;
                    for (float[] p : cell.points) { icon.addVertex(matrix, p[0], p[1] - s, 0).setColor(1,0,0,1); icon.addVertex(matrix, p[0] - s, p[1] + s, 0).setColor(1,0,0,1); icon.addVertex(matrix, p[0] + s, p[1] + s, 0).setColor(1,0,0,1); }
                    BufferUploader.drawWithShader(icon.buildOrThrow());
                }

                if (isPlayingBack) continue; // Past frames are shown, not tracked
                // The first track in list order whose last point is within 70 blocks claims the
                // cell; tracks idle for more than 20 ticks are passed over.
                boolean matched = false;
                for (StormTrack track : STORM_TRACKS) {
                    if (track.idleTicks > 20) continue;
                    TrackPoint lastP = track.points.get(track.points.size() - 1);
                    if (getDistance(lastP.x, lastP.z, cell.getCenterX(), cell.getCenterZ()) < 70.0F) {
                        matched = true; track.idleTicks = 0; track.isActiveThisTick = true;
                        int ef = getEFRating(cell.maxWindSpeed);
                        // The label uses the higher of this cell's wind and the stored peak, and a
                        // track once labelled a tornado keeps that label.
                        if (cell.isTornadic) { int peakEf = getEFRating(Math.max(cell.maxWindSpeed, track.logEntry.maxWindSpeed)); track.logEntry.type = "TORNADO EF" + peakEf; track.logEntry.color = getEFColorInt(peakEf); }
                        // The stored peak only ever rises.
                        if (cell.maxWindSpeed > track.logEntry.maxWindSpeed) track.logEntry.maxWindSpeed = (int)cell.maxWindSpeed;
                        // A point is added only after the centre moves more than 10 blocks, so a
                        // slow storm does not stack points.
                        if (getDistance(lastP.x, lastP.z, cell.getCenterX(), cell.getCenterZ()) > 10.0F) track.points.add(new TrackPoint(cell.getCenterX(), cell.getCenterZ(), ef, (int)cell.maxWindSpeed, cell.isTornadic));
                        break;
                    }
                }
                // The log entry object is shared by the track and the log, so later upgrades to
                // the track also change the log line.
                if (!matched) {
                    StormTrack newTrack = new StormTrack();
                    int ef = getEFRating(cell.maxWindSpeed);
                    newTrack.points.add(new TrackPoint(cell.getCenterX(), cell.getCenterZ(), ef, (int)cell.maxWindSpeed, cell.isTornadic));
                    // Local wall-clock time of first detection.
                    String timeString = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                    String typeStr = cell.isTornadic ? "TORNADO EF" + ef : "SQUALL";
                    int colorInt = cell.isTornadic ? getEFColorInt(ef) : 0xFFAA00;
                    newTrack.logEntry = new TornadoLogEntry(timeString, typeStr, (int)cell.maxWindSpeed, colorInt);
                    // Adding at the front and trimming the back keeps the 15 newest detections.
                    newTrack.isActiveThisTick = true; STORM_TRACKS.add(newTrack); TORNADO_LOG.addFirst(newTrack.logEntry); if (TORNADO_LOG.size() > 15) TORNADO_LOG.removeLast();
                }
            }

            // --- TRACKING PATH RENDERER ---
            if (showPath && !STORM_TRACKS.isEmpty()) {
                RenderSystem.setShader(GameRenderer::getPositionColorShader);
                for (StormTrack trk : STORM_TRACKS) {
                    if (trk.points.size() > 1) {
                        // DEBUG_LINES takes vertex pairs, one pair per segment, and each end gets
                        // its own point's colour.
                        BufferBuilder pathLine = tess.begin(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.POSITION_COLOR);
                        for (int i = 0; i < trk.points.size() - 1; i++) {
                            TrackPoint p1 = trk.points.get(i); TrackPoint p2 = trk.points.get(i+1);

                            // Squall points are drawn Orange/Yellow, tornadic points use the EF scale colors
                            float[] c1 = p1.isTornadic ? getEFColor(p1.efRating) : new float[]{1.0f, 0.8f, 0.0f};
                            float[] c2 = p2.isTornadic ? getEFColor(p2.efRating) : new float[]{1.0f, 0.8f, 0.0f};

                            pathLine.addVertex(matrix, p1.x, p1.z, 0).setColor(c1[0], c1[1], c1[2], 0.8f);
                            pathLine.addVertex(matrix, p2.x, p2.z, 0).setColor(c2[0], c2[1], c2[2], 0.8f);
                        }
                        BufferUploader.drawWithShader(pathLine.buildOrThrow());
                    }
                }
            }

            // --- DRAW DISTANCE RINGS ---
            if (showRings) {
                RenderSystem.setShader(GameRenderer::getPositionColorShader);
                // All rings go in one batch, with 72 five-degree segments per ring, in blocks from
                // the radar.
                BufferBuilder ringBuffer = tess.begin(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.POSITION_COLOR);

                // Ring distances in blocks from the radar
                int[] ringDistances = {512, 1024, 1536, 2048};

                for (int rDist : ringDistances) {
                    // Draw a circle by breaking it into 72 straight segments
                    for (int i = 0; i < 360; i += 5) {
                        float rad1 = (float) Math.toRadians(i);
                        float rad2 = (float) Math.toRadians(i + 5);

                        float x1 = (float) Math.cos(rad1) * rDist;
                        float z1 = (float) Math.sin(rad1) * rDist;
                        float x2 = (float) Math.cos(rad2) * rDist;
                        float z2 = (float) Math.sin(rad2) * rDist;

                        // Clean, slightly transparent white lines
                        ringBuffer.addVertex(matrix, x1, z1, 0).setColor(1.0f, 1.0f, 1.0f, 0.15f);
                        ringBuffer.addVertex(matrix, x2, z2, 0).setColor(1.0f, 1.0f, 1.0f, 0.15f);
                    }
                }
                BufferUploader.drawWithShader(ringBuffer.buildOrThrow());
            }

            // --- DRAW PLAYER POSITION ---
            if (Minecraft.getInstance().player != null && TornadoTrackerEvent.LINKED_RADAR != null) {
                RenderSystem.setShader(GameRenderer::getPositionColorShader);

                // Get player's current X and Z, relative to the Radar's dome
                BlockPos pPos = Minecraft.getInstance().player.blockPosition();
                BlockPos rPos = TornadoTrackerEvent.LINKED_RADAR;
                float relX = pPos.getX() - rPos.getX();
                float relZ = pPos.getZ() - rPos.getZ();

                // Half-size is 4 pixels, so the marker is an 8-pixel square.
                float pSize = 4.0f / (float)zoom; // Keeps the dot the exact same pixel size regardless of how far you zoom out

                BufferBuilder pBuffer = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

                // Draw a cyan box
                pBuffer.addVertex(matrix, relX - pSize, relZ - pSize, 0).setColor(0.0f, 1.0f, 1.0f, 1.0f);
                pBuffer.addVertex(matrix, relX - pSize, relZ + pSize, 0).setColor(0.0f, 1.0f, 1.0f, 1.0f);
                pBuffer.addVertex(matrix, relX + pSize, relZ + pSize, 0).setColor(0.0f, 1.0f, 1.0f, 1.0f);
                pBuffer.addVertex(matrix, relX + pSize, relZ - pSize, 0).setColor(0.0f, 1.0f, 1.0f, 1.0f);

                BufferUploader.drawWithShader(pBuffer.buildOrThrow());
            }
        }

        // Drawn while the pose is still active, so the crosshair marks the radar origin and scales
        // with zoom.
        guiGraphics.fill(-1, -5, 2, 6, 0xFFFFFFFF); guiGraphics.fill(-5, -1, 6, 2, 0xFFFFFFFF);
        guiGraphics.pose().popPose();

        // Labels are drawn after popPose so text is not scaled, so the pose mapping is repeated
        // here by hand.
        if (canDrawRadar && showPath && !STORM_TRACKS.isEmpty()) {
            for (StormTrack track : STORM_TRACKS) {
                for (TrackPoint tp : track.points) {
                    if (!tp.isTornadic) continue; // Don't label every squall dot, just tornadoes
                    int drawX = (int)(cx + (tp.x + panX) * zoom);
                    int drawY = (int)(cy + (tp.z + panY) * zoom);
                    guiGraphics.drawString(this.font, "EF" + tp.efRating, drawX + 5, drawY - 5, getEFColorInt(tp.efRating));
                }
            }
        }

        if (showSPC) {
            guiGraphics.fill(this.width - 150, 10, this.width - 10, 42, 0xAA000000);
            guiGraphics.drawString(this.font, "§eCurrent SPC Outlook:", this.width - 145, 15, 0xFFFFFF);
            guiGraphics.drawString(this.font, TornadoTrackerEvent.CURRENT_SPC_OUTLOOK, this.width - 145, 27, TornadoTrackerEvent.CURRENT_SPC_COLOR);
        }

        if (showLog) {
            // Header plus 12 pixels per entry; 3 entries give 5 + 36 + 12 = 53 pixels.
            int logStartY = showSPC ? 50 : 10; int logHeight = 5 + TORNADO_LOG.size() * 12 + 12;
            guiGraphics.fill(this.width - 200, logStartY, this.width - 10, logStartY + logHeight, 0x88000000);
            guiGraphics.drawString(this.font, "§eSevere Weather Log:", this.width - 195, logStartY + 5, 0xFFFFFF);
            for (int i = 0; i < TORNADO_LOG.size(); i++) {
                TornadoLogEntry entry = TORNADO_LOG.get(i);
                guiGraphics.drawString(this.font, "[" + entry.time + "] " + entry.type + " (" + entry.maxWindSpeed + " mph)", this.width - 195, logStartY + 20 + (i * 12), entry.color);
            }
        }

        // Draw the color legend at the bottom of the screen
        drawColorLegend(guiGraphics);

        if (!isPlayingBack) {
            // LIVE sits below the SPC box when that box is shown.
            int liveAlpha = (int)(155 + 100 * pulse); int liveY = showSPC ? 45 : 15;
            guiGraphics.drawString(this.font, "● LIVE", this.width - 45, liveY, 0xFF0000 | (liveAlpha << 24));
        }
        guiGraphics.drawString(this.font, "Scans: " + scansCompleted, this.width - 100, this.height - 35, 0xCCCCCC);
        guiGraphics.drawString(this.font, "Sweep: " + (int)(sweepProgress * 100) + "%", this.width - 100, this.height - 20, 0xCCCCCC);

        String titleStr = isVelocityMode ? "§bVELOCITY (m/s)" : "§eREFLECTIVITY (dBZ)";
        guiGraphics.drawString(this.font, titleStr, 10, 10, 0xFFFFFF);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * One column per pixel: velocity spans normalised -1..1 and reflectivity spans 5..75 dBZ, so
     * column 100 is 0 or 40 dBZ.
     */
    private void drawColorLegend(GuiGraphics guiGraphics) {
        int legendWidth = 200;
        int legendHeight = 10;
        int startX = (this.width / 2) - (legendWidth / 2);

        // Place it at the bottom, under the "Mode" and "Recenter Map" buttons
        int startY = this.height - 25;

        // Background Box
        guiGraphics.fill(startX - 2, startY - 12, startX + legendWidth + 2, startY + legendHeight + 2, 0xAA000000);

        if (isVelocityMode) {
            guiGraphics.drawCenteredString(this.font, "-25m/s (Toward)     0     +25m/s (Away)", this.width / 2, startY - 10, 0xFFFFFF);
            for (int i = 0; i < legendWidth; i++) {
                float norm = ((float) i / legendWidth * 2.0f) - 1.0f;
                float[] color = ColorTable.getVelocityColor(velocityTheme, norm);
                if (color != null) {
                    // Float channels 0..1 become 0..255 and are packed as RGB with full alpha.
                    int rCol = (int)(color[0] * 255); int gCol = (int)(color[1] * 255); int bCol = (int)(color[2] * 255);
                    int hex = (rCol << 16) | (gCol << 8) | bCol;
                    guiGraphics.fill(startX + i, startY, startX + i + 1, startY + legendHeight, 0xFF000000 | hex);
                }
            }
        } else {
            guiGraphics.drawCenteredString(this.font, "Light Rain        Severe        Hail/TVS", this.width / 2, startY - 10, 0xFFFFFF);
            for (int i = 0; i < legendWidth; i++) {
                float dbz = 5.0f + ((float) i / legendWidth) * 70.0f;
                float[] color = ColorTable.getReflectivityColor(reflectivityTheme, dbz);
                if (color != null) {
                    int rCol = (int)(color[0] * 255); int gCol = (int)(color[1] * 255); int bCol = (int)(color[2] * 255);
                    int hex = (rCol << 16) | (gCol << 8) | bCol;
                    guiGraphics.fill(startX + i, startY, startX + i + 1, startY + legendHeight, 0xFF000000 | hex);
                }
            }
        }
    }

    /**
     * Left drag pans; dividing by zoom makes the map move exactly with the cursor.
     */
    @Override public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { if (button == 0) { panX += dragX / zoom; panY += dragY / zoom; return true; } return super.mouseDragged(mouseX, mouseY, button, dragX, dragY); }
    /**
     * Each notch zooms by 1.2, clamped to 0.005..10; at 0.005 the 256-pixel map spans 51200
     * blocks.
     */
    @Override public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { if (scrollY > 0) zoom *= 1.2; else if (scrollY < 0) zoom /= 1.2; zoom = Math.max(0.005, Math.min(zoom, 10.0)); return true; }
    /**
     * Same switch as the Mode button, rebuilding widgets so its label follows.
     */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) { if (keyCode == 86) { isVelocityMode = !isVelocityMode; init(); return true; } return super.keyPressed(keyCode, scanCode, modifiers); }
    @Override public boolean isPauseScreen() { return false; }

    /**
     * Thresholds in mph, checked from the top, so 120 mph rates EF2 and anything under 86 rates
     * EF0.
     */
    private int getEFRating(float windSpeedMph) { if (windSpeedMph >= 200) return 5; if (windSpeedMph >= 166) return 4; if (windSpeedMph >= 136) return 3; if (windSpeedMph >= 111) return 2; if (windSpeedMph >= 86) return 1; return 0; }
    /**
     * Float version of the EF palette used for path vertices; getEFColorInt below holds the same
     * colours packed for text.
     */
    private float[] getEFColor(int ef) { switch(ef) { case 0: return new float[]{0.0f, 1.0f, 1.0f}; case 1: return new float[]{0.0f, 1.0f, 0.0f}; case 2: return new float[]{1.0f, 1.0f, 0.0f}; case 3: return new float[]{1.0f, 0.5f, 0.0f}; case 4: return new float[]{1.0f, 0.0f, 0.0f}; case 5: return new float[]{1.0f, 0.0f, 1.0f}; default: return new float[]{1.0f, 1.0f, 1.0f}; } }
    private int getEFColorInt(int ef) { switch(ef) { case 0: return 0x00FFFF; case 1: return 0x00FF00; case 2: return 0xFFFF00; case 3: return 0xFF8000; case 4: return 0xFF0000; case 5: return 0xFF00FF; default: return 0xFFFFFF; } }

    /**
     * Plain Euclidean distance in the X-Z plane, in blocks.
     */
    private float getDistance(float x1, float z1, float x2, float z2) { return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(z1 - z2, 2)); }
}
