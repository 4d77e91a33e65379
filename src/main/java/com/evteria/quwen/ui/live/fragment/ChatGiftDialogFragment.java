/*
 * The fragment wires its views in onActivityCreated and loads the gift list through a
 * fragment-scoped LiveRoomViewModel. A tap on a grid cell moves the selection to that gift. Send
 * checks the selection and the count, stamps the count on the gift and asks the view model to give
 * it. The give result updates the balance, has the host activity broadcast the gift with the
 * socket details, and then closes the panel.
 */
package com.evteria.quwen.ui.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.ChatGiftBean;
import com.evteria.quwen.socket.SocketMessageListener;
import com.evteria.quwen.ui.live.ViewModel.LiveRoomViewModel;
import com.hjq.base.BaseAdapter;
import com.hjq.toast.ToastUtils;

/**
 * The gift panel of a room: the gifts with their prices and the viewer's coins; a chosen gift and
 * count are given through Gift/give, then the host room tells the others over its socket.
 * Arguments: liveUid (the show id), chatSessionId (the room's id).
 */
public class ChatGiftDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /** How many gifts the panel lists. */
    private static final int GIFT_LIMIT = 50;

    private LiveRoomViewModel mViewModel;
    private GiftAdapter mAdapter;
    private TextView mCoinView;
    private EditText mCountView;
    /**
     * The selected gift, null until the first tap. Its checked flag is what the grid draws as
     * selected, and send uses this object both for the give request and for the socket message.
     */
    private ChatGiftBean.ListsBean.DataBean mGift;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String liveUid = requireArguments().getString("liveUid");
        String chatSessionId = requireArguments().getString("chatSessionId");
        // mRootView is inflated in onCreateDialog, which DialogFragment runs before
        // onActivityCreated, so these lookups find the panel's views.
        mCoinView = mRootView.findViewById(R.id.tv_gift_coin);
        mCountView = mRootView.findViewById(R.id.et_gift_count);
        RecyclerView list = mRootView.findViewById(R.id.rv_gift_list);
        // Four gifts per row.
        list.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new GiftAdapter();
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The previous gift's flag is cleared first so it is no longer drawn as selected;
            // notifyDataSetChanged then redraws both the old cell and the new one.
            if (mGift != null) {
                mGift.setChecked(false);
            }
            mGift = mAdapter.getItem(position);
            mGift.setChecked(true);
            mAdapter.notifyDataSetChanged();
        });
        list.setAdapter(mAdapter);
        mRootView.findViewById(R.id.tv_gift_send).setOnClickListener(this);

        // ViewModelProvider(this) scopes the view model to this fragment, not to the host
        // activity, so its LiveData lives as long as the dialog fragment.
        mViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        mViewModel.getLiveDataLiveGift().observe(this, gifts -> {
            // A null list result is ignored, and the balance text and grid keep what they showed.
            // Otherwise a coin value of 120 reads "余额：120 金币".
            if (gifts != null) {
                mCoinView.setText("余额：" + gifts.coin + " 金币");
                mAdapter.setData(gifts.lists.data);
            }
        });
        // A refused gift (too few coins) comes as null after the server's message was shown.
        mViewModel.getLiveDataGive().observe(this, given -> {
            // The cast below requires the host activity to implement SocketMessageListener. mGift
            // already carries the count that onClick set, and liveUid and chatSessionId are the
            // arguments read above.
            if (given != null) {
                mCoinView.setText("余额：" + given.coin + " 金币");
                ((SocketMessageListener) mContext).sendGiftMessage(mGift, liveUid, chatSessionId, given.end_mic_time);
                // The panel closes only after a successful give; a refused give leaves it open so
                // the viewer can choose again.
                dismiss();
            }
        });
        // GiftListGetApi takes (limit, page)
        mViewModel.loadLiveRoomGift(this, GIFT_LIMIT, 1);
    }

    @Override
    public void onClick(View view) {
        // Only the send button uses this listener, so no view id check is made. The gift is
        // checked first and then the count.
        String count = mCountView.getText().toString().trim();
        if (mGift == null) {
            ToastUtils.show("请选择礼物");
        } else if (TextUtils.isEmpty(count) || Integer.parseInt(count) < 1) {
            // Reached for an empty field or a count below 1, e.g. "0"; no request is sent.
            ToastUtils.show("请输入礼物数量");
        } else {
            // The count is stored on the gift itself so the socket message sent after a successful
            // give carries it. The request sends the trimmed text, e.g. "3".
            mGift.setCount(Integer.parseInt(count));
            mViewModel.loadLiveGiveGift(this, String.valueOf(mGift.id), requireArguments().getString("liveUid"), count);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_gift;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        // Through AbsDialogFragment this lets both the back key and a tap outside close the panel.
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Full width, height that wraps the content, and bottom gravity with a bottom-to-top
        // animation make the panel slide up from the bottom edge.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Inner, non-static adapter, so it can use the fragment's mContext, which is set in
     * onCreateDialog before the adapter is built.
     */
    private final class GiftAdapter extends MyAdapter<ChatGiftBean.ListsBean.DataBean> {

        private GiftAdapter() {
            super(ChatGiftDialogFragment.this.mContext);
        }

        @Override
        public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftHolder();
        }

        private final class GiftHolder extends BaseAdapter<?>.ViewHolder {

            private final TextView mNameView;

            GiftHolder() {
                // Qualified superclass constructor call: the inner ViewHolder needs its enclosing
                // adapter instance, which is given explicitly as GiftAdapter.this.
                GiftAdapter.this.super(R.layout.item_chat_gift);
                mNameView = findViewById(R.id.tv_gift_name);
            }

            @Override
            public void onBindView(int position) {
                ChatGiftBean.ListsBean.DataBean gift = getItem(position);
                // Two lines per cell, e.g. name "Rose" with coin 10 shows "Rose\n10金币".
                mNameView.setText(gift.name + "\n" + gift.coin + "金币");
                // The cell's selected state follows the checked flag that the item click handler
                // sets.
                getItemView().setSelected(gift.isChecked());
            }
        }
    }
}
