// Stand-in for Minecraft's text component (Text, under its intermediary name), which no registry here serves:
// a plain string; the `§` formatting codes in it stay as they are.
package net.minecraft;

public final class class_2561 {

    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    // Empty text
    public static class_2561 method_43473() {
        return new class_2561("");
    }

    // Literal text
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public String getString() {
        return string;
    }
}
