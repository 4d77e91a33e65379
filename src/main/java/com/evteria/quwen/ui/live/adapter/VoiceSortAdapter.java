/*
 * Shows a ranked list of VoiceSortBean entries, one row each, with a one-based rank, an avatar, a
 * nickname and a status label. The is_anchor flag passed to the constructor picks one of two row
 * variants for every row. When it is true, the left connector images and the sortStatus label are
 * shown, and the connector images are chosen from the row's place in the list. When it is false,
 * those views are hidden and tv_right shows the status instead. Rows read their data through the
 * base adapter's getItem and getData.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.VoiceSortBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoiceSortAdapter extends MyAdapter<VoiceSortBean> {
   private  Context context;
   /**
    * Fixed at construction and there is no setter, so switching between the anchor and guest
    * layouts needs a new adapter instance.
    */
   private boolean is_anchor;
    public VoiceSortAdapter(Context context,boolean is_anchor) {
        super(context);
        this.context = context;
        this.is_anchor=is_anchor;
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // viewType is ignored, so every row uses the same holder, and that holder inflates
        // adapter_voice_sort through its own super call.
        return new ViewHolderLive();
    }

    /**
     * Non-static so that binding can reach the enclosing adapter's context, is_anchor, getItem and
     * getData.
     */
    private final class ViewHolderLive extends BaseAdapter.ViewHolder {
        private TextView sort;
        private TextView tvName;
        private TextView sortStatus;
        private TextView tv_right;
        private CircleImageView headPhoto;
        private ImageView sortLeft;
        private ImageView sortLeftLear;

        public ViewHolderLive() {
            super(R.layout.adapter_voice_sort);
            //排名
            sort = findViewById(R.id.sort);
            //昵称
            tvName = findViewById(R.id.tv_name);
            sortStatus=findViewById(R.id.sort_status);
            tv_right=findViewById(R.id.tv_right);
            //头像
            headPhoto = findViewById(R.id.iv_item_avatar);
            sortLeft = findViewById(R.id.sort_left);
            sortLeftLear= findViewById(R.id.sort_left_lear);
        }

        @Override
        public void onBindView(int position) {
            VoiceSortBean bean = getItem(position);
            // position is zero-based, so the first row shows "1" and position 4 shows "5".
            sort.setText("" + (position + 1));
            GlideApp.with(context).load(bean.avatar).into(headPhoto);
            tvName.setText(bean.user_nickname);

            if (is_anchor){
                //主播

                tv_right.setVisibility(View.GONE);
                sortStatus.setVisibility(View.VISIBLE);

                // A one-entry list gets a grey top and a grey bottom, so no blue connector is
                // drawn.
                if (getData().size()==1){
                    GlideApp.with(context).load(R.drawable.sort_gary).into(sortLeft);
                    GlideApp.with(context).load(R.drawable.sort_gary_bottom).into(sortLeftLear);
                }
                // With two or more entries, the first row runs grey into blue, middle rows are
                // blue on both ends, and the last row runs blue into grey. For example, with 3
                // entries, position 0 gets sort_gary/sort_bule, position 1 gets
                // sort_bule_top/sort_bule, and position 2 takes the else branch with
                // sort_bule_top/sort_gary_bottom.
                if (getData().size()>=2){
                    //灰色
                            if (position==0){
                                GlideApp.with(context).load(R.drawable.sort_gary).into(sortLeft);
                                GlideApp.with(context).load(R.drawable.sort_bule).into(sortLeftLear);
                            }else if (position>0&&position<getData().size()-1){
                                //蓝色
                                GlideApp.with(context).load(R.drawable.sort_bule).into(sortLeftLear);
                                GlideApp.with(context).load(R.drawable.sort_bule_top).into(sortLeft);
                            } else  {
                                GlideApp.with(context).load(R.drawable.sort_bule_top).into(sortLeft);
                                GlideApp.with(context).load(R.drawable.sort_gary_bottom).into(sortLeftLear);
                            }

                        }



            }else {
                //嘉宾
                sortLeft.setVisibility(View.GONE);
                sortLeftLear.setVisibility(View.GONE);
                sortStatus.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
            }
            // Both labels are written whatever the mode, because only one of them is visible.
            // Codes 0 to 2 each get a label, and any other code clears both labels so a recycled
            // row keeps no old text.
            switch (bean.status){
                case 0:
                    sortStatus.setText("等待中");
                    tv_right.setText("等待中");
                    break;
                case 1:
                    sortStatus.setText("准备");
                    tv_right.setText("准备");
                    break;
                case 2:
                    sortStatus.setText("连麦中");
                    tv_right.setText("连麦中");
                    break;
                default:
                    sortStatus.setText("");
                    tv_right.setText("");
                    break;
            }
        }
    }

}
