/*
 * Lists spec options for setting per-option prices; each row has a name, an editable goods number,
 * a set-price button and a delete icon. Edits to the number are written straight into the option
 * object. Delete and price taps are forwarded to the AdapterClickListener, which decides what to
 * do with the list. The position sent with a tap is the one captured at bind time.
 */
package rs.dhb.manager.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;

import java.util.List;

import rs.dhb.manager.goods.model.MMultiPriceResult;

public class MOptionsPriceSetAdapter extends RecyclerView.Adapter {

    private AdapterClickListener listener;

    public void setListener(AdapterClickListener listener){
        this.listener = listener;
    }

    private List<MMultiPriceResult.MOptionsList> options;

    public MOptionsPriceSetAdapter(List<MMultiPriceResult.MOptionsList> options){
        this.options = options;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OptionsViewHolder.
        bindItem((MOptionsPriceSetAdapter.OptionsViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public OptionsViewHolder createHolder(ViewGroup parent,int viewType){
        return new OptionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_item_layout,parent,false));
    }

    public void bindItem(final OptionsViewHolder holder,final int position){
        final MMultiPriceResult.MOptionsList option = options.get(position);
        // Delete passes the row position, a null view and only the options_id.
        View.OnClickListener deleteListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MOptionsPriceSetAdapter.this.listener != null){
                    MOptionsPriceSetAdapter.this.listener.adapterViewClicked(position, null,
                            option.getOptions_id());
                }

            }
        };
        // The price button passes its own view and the whole option.
        View.OnClickListener priceButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MOptionsPriceSetAdapter.this.listener != null)
                    MOptionsPriceSetAdapter.this.listener.adapterViewClicked(position, v,
                            option);

            }
        };
        holder.deleteIcon.setOnClickListener(deleteListener);
        holder.priceButton.setOnClickListener(priceButtonListener);
        holder.nameView.setText(option.getOptions_name());
        // "T" in is_set_type_price shows the set label; any other value, including null, shows the
        // unset label.
        holder.priceButton.setText("T".equals(option.getIs_set_type_price()) ? "已设置" : "未设置");

        // The previous watcher, kept in the tag, is removed before setText, so filling a recycled
        // row does not write this option's number into the option the row showed before.
        if(holder.numberEdit.getTag() instanceof TextWatcher)
            holder.numberEdit.removeTextChangedListener((TextWatcher)holder.numberEdit.getTag());

        holder.numberEdit.setText(option.getOptions_goods_num());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                option.setOptions_goods_num(s.toString());
            }
        };
        // Adding the watcher only after setText keeps the bind itself from calling
        // afterTextChanged; the tag keeps the watcher for removal on the next bind.
        holder.numberEdit.addTextChangedListener(textWatcher);
        holder.numberEdit.setTag(textWatcher);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }



    /**
     * Views are looked up once per holder, by id, from options_item_layout.
     */
    public class OptionsViewHolder extends RecyclerView.ViewHolder{

        ImageView deleteIcon;

        TextView nameView;

        TextView priceButton;

        EditText numberEdit;

        public OptionsViewHolder(View itemView) {
            super(itemView);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete);
            nameView = (TextView)itemView.findViewById(R.id.options_name_text);
            numberEdit = (EditText)itemView.findViewById(R.id.goods_num_edt);
            priceButton = (TextView)itemView.findViewById(R.id.set_btn);
        }
    }
}
