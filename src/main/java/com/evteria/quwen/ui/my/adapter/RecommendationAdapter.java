package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.RecommendationBean;

/**
 * Minute-choice list: rows with mold 1 show a fixed value, all others an input box. Exactly one
 * position, selectedPos, is drawn as selected.
 */
public class RecommendationAdapter extends MyAdapter<RecommendationBean.ListsBean> {
    /**
     * Starts at 0, so the first row is highlighted until select is called.
     */
    private int selectedPos;

    public RecommendationAdapter(Context context) {
        super(context);
    }

    private int ITEM_TEXT = 0;
    private int ITEM_ED = 1;

    @Override
    public int getItemViewType(int position) {
        // Only mold 1 gets the text layout. Every other value, including 0, gets the input layout.
        if (getItem(position).mold == 1) {
            return ITEM_TEXT;
        }

        return ITEM_ED;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TEXT) {
            return new TextViewHolder();
        }

        return new EditViewViewHolder();
    }

    private final class EditViewViewHolder extends ViewHolder {

        private EditText edContent;

        public EditViewViewHolder() {
            super(R.layout.item_button2);
            edContent = findViewById(R.id.ed_content);
        }

        /**
         * Each holder has its own watcher, but all of them write to the adapter-wide inputStr.
         * Only the selected row's is attached, so getInputText returns that row's trimmed text.
         */
        TextWatcher textWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                inputStr = s.toString().trim();
            }
        };

        @Override
        public void onBindView(int position) {
            RecommendationBean.ListsBean item = getItem(position);
            // Removing before adding keeps a recycled holder from registering the same watcher
            // twice.
            edContent.removeTextChangedListener(textWatcher);
            if (position != selectedPos) {
                edContent.setBackgroundResource(R.drawable.shape_radius_6_gry);
                // No watcher is attached here, so clearing the text leaves the selected row's
                // inputStr as it is.
                edContent.setText(null);
                edContent.setHint("输入分钟");
                edContent.setTextColor(getContext().getResources().getColor(R.color.textContentDisSelect));
                edContent.clearFocus();

                // Focusing the input selects this item
                edContent.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {

                        // Deferred so the full rebind from select runs after this focus callback
                        // returns.
                        edContent.post(() -> select(position));
                    }

                });

            } else {
                edContent.setBackgroundResource(R.drawable.shape_radius_6_bule);
                edContent.setTextColor(getContext().getResources().getColor(R.color.textContentSelect));
                // Cleared on the selected row before its requestFocus, so that cannot call select
                // again and start another full refresh.
                edContent.setOnFocusChangeListener(null);
                edContent.requestFocus();
                inputStr = edContent.getText().toString().trim();
                edContent.addTextChangedListener(textWatcher);
            }

        }
    }

    private final class TextViewHolder extends ViewHolder {

        private TextView tvContent;


        public TextViewHolder() {
            super(R.layout.item_button);
            tvContent = findViewById(R.id.tv_content);
        }

        @Override
        public void onBindView(int position) {
            RecommendationBean.ListsBean item = getItem(position);

            if (position != selectedPos) {
                tvContent.setBackgroundResource(R.drawable.shape_radius_6_gry);
                tvContent.setTextColor(getContext().getResources().getColor(R.color.textContentDisSelect));
            } else {
                tvContent.setBackgroundResource(R.drawable.shape_radius_6_bule);
                tvContent.setTextColor(getContext().getResources().getColor(R.color.textContentSelect));
            }
            tvContent.setText(item.minute + "分钟");
            Log.d("TAG", "onBindView: " + selectedPos);
        }
    }

    /**
     * Sets the selection and rebinds every row, since both the old and new selected rows must be
     * redrawn.
     */
    public void select(int pos) {
        this.selectedPos = pos;
        Log.d("TAG", "onClick: " + pos);

        notifyDataSetChanged();
    }

    public String getInputText() {
        // Null until an input row is bound as the selected row.
        return inputStr;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    private EdListener edListener;

    public void setEdListener(EdListener edListener) {
        this.edListener = edListener;
    }

    private String inputStr;

    public interface EdListener {
        void input(EditText editText);
    }
}
