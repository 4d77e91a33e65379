package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.FlowListsBean;

/**
 * Rows with mold 1 show a fixed hour option and every other mold shows an editable hour field.
 * selectedPos starts at 0, so the first row is drawn selected until select picks another.
 */
public class FlowManagementAdapter extends MyAdapter<FlowListsBean.ListsBean> {
    private int ITEM_TEXT = 0;

    private int ITEM_ED = 1;

    private String inputStr;

    private int selectedPos;

    public FlowManagementAdapter(Context context) {
        super(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Only mold 1 gets the plain text layout; any other value, including unknown ones, gets
        // the edit field.
        if (getItem(position).mold == 1) {
            return ITEM_TEXT;
        } else {
            return ITEM_ED;
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TEXT) {
            return new TextViewHolder();
        } else {
            return new EditViewViewHolder();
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
            FlowListsBean.ListsBean item = getItem(position);
            if (position != selectedPos) {
                tvContent.setBackgroundResource(R.drawable.shape_radius_6_gry);
                tvContent.setTextColor(getContext().getResources().getColor(R.color.textContentDisSelect));
            } else {
                tvContent.setBackgroundResource(R.drawable.shape_radius_6_bule);
                tvContent.setTextColor(getContext().getResources().getColor(R.color.textContentSelect));
            }
            tvContent.setText(item.hour + "小时");
            Log.d("TAG", "onBindView: " + selectedPos);

        }
    }

    private final class EditViewViewHolder extends ViewHolder {
        private EditText edContent;

        public EditViewViewHolder() {
            super(R.layout.item_button2);
            edContent = findViewById(R.id.ed_content);


        }

        @Override
        public void onBindView(final int position) {
            FlowListsBean.ListsBean item = getItem(position);
            // Removing before adding keeps this holder's watcher registered exactly once, however
            // often the recycled holder is rebound.
            edContent.removeTextChangedListener(textWatcher);
            if (position != selectedPos) {
                edContent.setBackgroundResource(R.drawable.shape_radius_6_gry);
                // No watcher is attached here, so clearing an unselected field leaves the selected
                // row's inputStr as it is.
                edContent.setText(null);
                edContent.setHint("输入小时");
                edContent.setTextColor(getContext().getResources().getColor(R.color.textContentDisSelect));

                edContent.clearFocus();
                edContent.setOnFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        // Posting moves select, and the full rebind it triggers, to after the
                        // focus callback has returned.
                        edContent.post(() -> {
                            select(position);

                        });
                    }
                });
            } else {
                edContent.setBackgroundResource(R.drawable.shape_radius_6_bule);
                edContent.setTextColor(getContext().getResources().getColor(R.color.textContentSelect));
                // The selected field drops its focus listener first, so requestFocus below does not
                // call select again.
                edContent.setOnFocusChangeListener(null);
                edContent.requestFocus();
                inputStr = edContent.getText().toString().trim();
                edContent.addTextChangedListener(textWatcher);
            }
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // All edit rows share this one field, but only the selected row's watcher is
                // attached; text is trimmed, and "  5 " becomes "5".
                inputStr = editable.toString().trim();
            }
        };


    }

    /**
     * Marks the row as selected and rebinds every row, so only that row shows the blue style.
     */
    public void select(int position) {
        selectedPos = position;
        Log.d("TAG", "onClick: " + position);
        notifyDataSetChanged();
    }


    /**
     * Null until an edit row is bound as the selected row.
     */
    public String getInputText() {
        return inputStr;
    }

    public int getSelectedPos() {
        return selectedPos;
    }
}
