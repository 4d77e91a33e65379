/*
 * Lists syllabus entries, each with its title and a right-hand label that depends on the entry's
 * is_pass value, using a single holder type.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.AuthenticationSyllabusLists;

public class TopicAdapter extends MyAdapter<AuthenticationSyllabusLists.DataBean> {

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder();
    }

    private final class MyViewHolder extends ViewHolder {
        private TextView content;
private TextView  right_title;
        private MyViewHolder() {
            super(R.layout.item_topic);
            content = findViewById(R.id.title);
            right_title = findViewById(R.id.right_title);

        }

        @Override
        public void onBindView(int position) {
            AuthenticationSyllabusLists.DataBean item = getItem(position);
            content.setText(item.title+"");
            // Only is_pass 0 gets the 立即认证 prompt in #14DBE1. Any other value, not just 1, shows
            // 已认证 in #1a1a1a. Both branches set the text and the color, so a recycled row never
            // keeps the other state's color.
            if(item.is_pass==0){
                right_title.setText("立即认证");
                right_title.setTextColor(Color.parseColor("#14DBE1"));
            }else {
                right_title.setText("已认证");
                right_title.setTextColor(Color.parseColor("#1a1a1a"));
            }
        }
    }
}
