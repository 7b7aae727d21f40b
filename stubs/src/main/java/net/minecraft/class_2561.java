// Stand-in for Minecraft's Text (and MutableText): a string and its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String string;
    public final List<class_124> formatting = new ArrayList<>();

    private class_2561(String string) { this.string = string; }
    public static class_2561 method_43470(String string) { return new class_2561(string); }
    public class_2561 method_27692(class_124 format) { this.formatting.add(format); return this; }
    public class_2561 method_27695(class_124... formats) { this.formatting.addAll(List.of(formats)); return this; }
    public String getString() { return this.string; }
    @Override public String toString() { return this.string; }
}
