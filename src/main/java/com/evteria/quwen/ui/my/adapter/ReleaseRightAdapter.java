/*
 * Shows each MylistsDataBean.DataBean as a card with its content, creation time and max reward,
 * plus its attached images in a nine-grid. Tapping a card opens To_Ask_ParticularsActivity for
 * that record. The adapter builds one holder type, and every bind rebuilds the grid's image list
 * and the click target from the row's bean, so nothing from an earlier row survives recycling.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.UiUtlis;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.ui.home.wyz.activity.To_Ask_ParticularsActivity;
import com.evteria.quwen.ui.home.wyz.bean.MylistsDataBean;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReleaseRightAdapter extends MyAdapter<MylistsDataBean.DataBean> {
    public ReleaseRightAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRight();
    }


    private final class ViewHolderRight extends ViewHolder {
        private final TextView mStatus;
        private final TextView mTitle;
        private final TextView mTime;
        private final NineGridView mNineGridView;
        private final TextView mDelete;

        private ViewHolderRight() {
            super(R.layout.item_release_right);
            mStatus = findViewById(R.id.status);
            mTitle = findViewById(R.id.title);
            mTime = findViewById(R.id.time);
            mNineGridView = findViewById(R.id.nineGridView);
            mDelete = findViewById(R.id.delete);

            // These grid settings do not depend on the row, so they are set once per holder rather
            // than on each bind. The single-image size is 110 dp converted to pixels for this
            // screen.
            mNineGridView.setGridSpacing(10);
            mNineGridView.setMaxSize(3);
            mNineGridView.setSingleImageSize(UiUtlis.dp2px(getContext(), 110));
        }

        @Override
        public void onBindView(int position) {
            MylistsDataBean.DataBean item = getItem(position);
            mTitle.setText("" + item.getContent());
            mTime.setText("" + item.getCreate_time());
            // The status view shows the max reward, not a status value. The empty-string prefix
            // turns each value into text.
            mStatus.setText("" + item.getMax_reward());
            mDelete.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> list = new ArrayList<>();
            List<String> images = item.enclosure;
            // A null enclosure list gives an empty grid rather than an exception. Each URL serves
            // as both the thumbnail and the full-size image.
            if (images != null) {
                for (String url : images) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);
                    list.add(info);
                }
            }

            // A new grid adapter is made on each bind, so a recycled holder never keeps the
            // previous row's images.
            mNineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), list));
            // The listener is replaced on every bind and captures this bind's item, so the opened
            // screen gets the id of the row now shown, along with ColodelNumber 3.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), To_Ask_ParticularsActivity.class).putExtra("sendID",item.getId()).putExtra("ColodelNumber",3));
                }
            });
        }

    }

}
