/* Working replacement for MagicIndicator's title interface (not served): a title view (a View) that
 * is told when its page becomes selected or not. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * This stub lacks the library's onEnter and onLeave.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
