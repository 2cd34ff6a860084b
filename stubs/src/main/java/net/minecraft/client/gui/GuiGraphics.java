// Stand-in for Minecraft's GuiGraphics: paints into a java.awt image, and keeps the texts it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void translate(int x, int y) { graphics.translate(x, y); }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Draws the region (u, v, width, height) of a texture of the given size, read from assets/ on the classpath. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            // A missing texture throws here, whereas Minecraft draws its missing-texture pattern.
            if (in == null) throw new IllegalStateException("Missing texture " + path);
            BufferedImage source = ImageIO.read(in);
            float sx = source.getWidth() / (float) textureWidth, sy = source.getHeight() / (float) textureHeight;
            graphics.drawImage(source, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ignores the font and shadow arguments, unlike Minecraft, which uses the given font and draws
     * a drop shadow when shadow is true.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        texts.add(string);
        graphics.setColor(new Color(color));
        graphics.drawString(string, x, y + 8);
        return x + graphics.getFontMetrics().stringWidth(string);
    }
}
