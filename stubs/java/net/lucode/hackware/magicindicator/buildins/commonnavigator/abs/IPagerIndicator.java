/* Working replacement for MagicIndicator's indicator interface (not served): an indicator view (a
 * View drawn over the titles) that gets each title's bounds and the pager's page events. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of every title, in the navigator's coordinates, index = page. */
    void onPositionDataProvide(List<PositionData> positions);
}
