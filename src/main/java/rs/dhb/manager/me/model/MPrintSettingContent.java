/*
 * Row type for a sectioned list; this constructor makes a row with the given isHeader flag and
 * header text.
 */
package rs.dhb.manager.me.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the print-sheet settings list: a section header ("顶部", "中部", "底部") or a setting
 * item (t) of that section.
 */
public class MPrintSettingContent extends SectionEntity<MSettingResult.DataBean.PrintBean.SettingContentBean> {

    public MPrintSettingContent(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
