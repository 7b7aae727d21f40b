// Stand-in for Minecraft's DrawContext: a scaled window that records the rectangles filled on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<int[]> fills = new ArrayList<>();
    private final int width, height;

    public class_332(int width, int height) { this.width = width; this.height = height; }
    public int method_51421() { return this.width; }
    public int method_51443() { return this.height; }
    public void method_25294(int x1, int y1, int x2, int y2, int color) { this.fills.add(new int[]{x1, y1, x2, y2, color}); }
}
