/* Working replacement for MagicIndicator's title bounds (not served): where one title sits in the navigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * The library's version also holds content bounds and helper methods.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
