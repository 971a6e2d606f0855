/*
 * Action value a push payload carries, named for viewing Vice Today.
 */
package com.torderex.dailyvice.components.push;

public class PushAction {
    public static final String VIEW_VICE_TODAY = "vice-today-exclusive";
}
