/*
 * An adapter for message rows built on MyAdapter. Each row shows its optional time, its content
 * and one heading shared by all rows, which setHead picks from a code. Calling setHead rebinds
 * every row so they all show the new heading.
 */
package com.evteria.quwen.ui.home.wyz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.ui.home.wyz.bean.MessageDataBean;

public class MessageAdapter extends MyAdapter<MessageDataBean.DataBean> {

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * Null until setHead is called, so rows bound before that show no heading.
     */
    String headLabel;
    Context context;

    /**
     * "1" maps to official, "2" to system, and "3" or any other code to appointment. A null code
     * throws NullPointerException in the string switch.
     */
    public void setHead(String head) {
       switch (head){
           case "1":
               headLabel="官方";
               break;

           case "3":
               headLabel="预约";
               break;
           //官方-系统-预约
           case "2":
               headLabel="系统";
               break;
           default:
               headLabel="预约";


       }
        notifyDataSetChanged();
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMessage();
    }

  private final class ViewHolderMessage extends BaseAdapter.ViewHolder {
        /**
         * Field initializers run after the super constructor has inflated the layout, so itemView
         * is already set here.
         */
        TextView timeCall = itemView.findViewById(R.id.timeCall);
        TextView name = itemView.findViewById(R.id.MessageBean_name);
        TextView textNUMB = itemView.findViewById(R.id.textNUM_b);


        public ViewHolderMessage() {
            super(R.layout.icon_my__message);
        }

        @Override
        public void onBindView(int position) {
            MessageDataBean.DataBean item = getItem(position);
            // An empty or null time uses GONE, so the row takes no space for it.
            if (item.getShow_time() != null && item.getShow_time().length() > 0) {
                timeCall.setVisibility(View.VISIBLE);
                timeCall.setText(item.getShow_time() + "");
            } else {
                timeCall.setVisibility(View.GONE);

            }
         //官方-系统-预约
            name.setText(headLabel);

            // Null or empty content shows no text.
            if (item.getContent() != null && item.getContent().length() > 0) {
                textNUMB.setText(item.getContent() + "");

            } else {
                textNUMB.setText("");
            }

        }

    }


}
