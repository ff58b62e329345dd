/*
 * Small working replacement for an outside library that is not served (package
 * top.defaults.colorpicker), written from this app's calls.
 */
package top.defaults.colorpicker;

/**
 * Hears the colour of a ColorPickerView. fromUser is true for a touch and false for a colour set
 * from code; shouldPropagate is true for the touch that ends a gesture (the finger lifted), so a
 * listener that thins out a drag still gets the final colour.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
