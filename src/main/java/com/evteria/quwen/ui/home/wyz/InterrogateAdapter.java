/*
 * A RecyclerView adapter that shows one editable row per InterrogateDataBean and writes each edit
 * back into that bean. Each bind shows the item's level name and content. It moves the row's
 * TextWatcher through the EditText tag so that a recycled row stops updating the item it showed
 * before. Callers read the edited values back through getList.
 */
package com.evteria.quwen.ui.home.wyz;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.ui.home.wyz.bean.InterrogateDataBean;

import java.util.List;

public class InterrogateAdapter extends RecyclerView.Adapter<InterrogateAdapter.MyViewHolder> {
    List<InterrogateDataBean> data;

    public InterrogateAdapter(List<InterrogateDataBean> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row's root layout params from XML are not applied when
        // inflating.
        View view = View.inflate(parent.getContext(), R.layout.icon_interrogate, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mInterrogateRe.setText("主播等级:" + data.get(position).getLevelname());
        // A recycled row drops the watcher of the row it showed before and shows this row's amount.
        if (holder.bounty.getTag() instanceof TextWatcher) {
            holder.bounty.removeTextChangedListener((TextWatcher) holder.bounty.getTag());
        }
        // The text is set before the new watcher is added, so filling the field does not write
        // back into the item.
        holder.bounty.setText(data.get(position).getContent());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The watcher keeps the position it was bound with. Typing "  50 " stores "50" in
                // that item.
                data.get(position).setContent(s.toString().trim());

            }
        };
        // The tag holds the watcher so that the next bind of this holder can find it and remove
        // it.
        holder.bounty.setTag(watcher);
        holder.bounty.addTextChangedListener(watcher);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mInterrogateRe;
        private EditText bounty;

        public MyViewHolder(View view) {
            super(view);
            mInterrogateRe = view.findViewById(R.id.interrogate_Re);
            bounty = view.findViewById(R.id.bounty);

        }
    }

    private String intputStr;

    public String getInputText() {
        return intputStr;
    }

    /**
     * The same list instance the adapter holds, carrying the edited content values.
     */
    public List<InterrogateDataBean> getList() {
        return data;
    }
}
