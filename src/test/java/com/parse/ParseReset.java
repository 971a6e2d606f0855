package com.parse;

/**
 * Each Robolectric test starts the app's Application, which initialises Parse; Parse's state
 * outlives the test, so its plugins are reset after each one.
 */
public class ParseReset {
    public static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
