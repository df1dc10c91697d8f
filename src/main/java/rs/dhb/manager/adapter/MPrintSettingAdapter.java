/*
 * Binds a sectioned list of print settings: section heads show their header text, and content rows
 * show a check state, a title and, for settings that take a value, an editable text field. Text
 * typed into that field is written straight into the bound setting bean through a TextWatcher. The
 * field carries two tags: its default tag holds the currently bound bean, and the tag keyed by
 * R.id.content holds the watcher added on the last bind, which the next bind removes before
 * setting text.
 */
package rs.dhb.manager.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.me.model.MPrintSettingContent;
import rs.dhb.manager.me.model.MSettingResult.DataBean.PrintBean.SettingContentBean;

/**
 * Raw-typed section adapter: convert and convertHead cast every item to MPrintSettingContent, so
 * the data list must hold only that type.
 */
public class MPrintSettingAdapter extends BaseSectionQuickAdapter{
    public MPrintSettingAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Needs non-null is_readonly, is_selected and is_setvalue. A read-only setting shows the
     * unchecked drawable whatever its selection is.
     */
    protected void convertContent(BaseViewHolder helper, MPrintSettingContent item) {
        SettingContentBean contentBean = item.t;
        if(contentBean.getIs_readonly().equals("T")){
            //不可选
            helper.b(R.id.check, R.drawable.print_uncheck);//不可选中
        }else {
            if(contentBean.getIs_selected().equals("T")){
                helper.b(R.id.check, com.netease.nim.uikit.R.drawable.check);//选中
            }else {
                helper.b(R.id.check, R.drawable.print_uncheck);//未选中
            }
        }
        helper.a(com.netease.nim.uikit.R.id.title, contentBean.getSet_name());

        final EditText content = (EditText) helper.e(R.id.content);
        // The watcher of an earlier bind of this row is taken off first, so the text set below
        // is written into no bean. The tag holds the currently bound bean.
        content.removeTextChangedListener((TextWatcher) content.getTag(R.id.content));
        content.setTag(contentBean);
        ImageView pen = (ImageView) helper.e(R.id.pen);
        // Only settings whose is_setvalue is "T" show the field and pen icon; an empty value shows
        // the "请填写" hint with empty text. The text is set before the new watcher is added, so
        // binding writes nothing back.
        if(contentBean.getIs_setvalue().equals("T")){
            content.setVisibility(View.VISIBLE);
            pen.setVisibility(View.VISIBLE);
            String set_value = contentBean.getName_value();
            if(StringUtils.isEmpty(set_value)){
                content.setHint("请填写");
                content.setText("");
            }else {
                content.setText(set_value);
            }
        }else {
            content.setVisibility(View.GONE);
            pen.setVisibility(View.GONE);
            content.setText("");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The bean is read from the tag when the text changes, so edits go to whichever
                // setting is bound to the reused view at that moment.
                SettingContentBean bean = (SettingContentBean) content.getTag();
                bean.setName_value(editable.toString());
            }
        };
        content.addTextChangedListener(watcher);
        // Stored so the next bind of this view can remove this watcher.
        content.setTag(R.id.content, watcher);



        helper.b(R.id.check);
        helper.b(com.netease.nim.uikit.R.id.title);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // The cast fails unless section heads are MPrintSettingContent as well.
        MPrintSettingContent contentItem = (MPrintSettingContent) item;
        convertHeader(helper, contentItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertContent(helper,(MPrintSettingContent)item);
    }

    protected void convertHeader(BaseViewHolder helper, MPrintSettingContent item) {
        // Header rows show only the item's header text.
        helper.a(com.netease.nim.uikit.R.id.title, item.header);
    }
}
