/*
 * Renders a live room's chat stream and picks a row layout from each message's type.
 * getItemViewType maps type 0 to plain chat, 1 to system notices, 3 to gifts and any other value
 * to image messages. onCreateViewHolder then builds ViewHolderRoom for both chat and gift rows,
 * ViewHolderSystem for notices and ViewHolderImage for the rest. Each holder reads its
 * LiveChatBean through getItem at bind time and builds its text from the sender name, anchor flag
 * and content.
 */
package com.evteria.quwen.ui.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.socket.LiveChatBean;

public class LiveChatAdapter extends MyAdapter<LiveChatBean> {


    private ItemOnClickListener itemOnClickListener;
    /**
     * These view-type codes equal the numeric message types tested in getItemViewType and
     * ViewHolderRoom, so a bean's type and its view type are the same number.
     */
    private int ITEM_ROOM = 0;
    private int ITEM_SYSTEM = 1;
    private int IMAGE = 2;
    private int GIFT = 3;

    public LiveChatAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_SYSTEM) {
            return new ViewHolderSystem();
        } else if (viewType == ITEM_ROOM) {
            return new ViewHolderRoom();
        } else if (viewType == GIFT) {
            // Gift rows share the chat layout; ViewHolderRoom tells them apart by the bean's type.
            return new ViewHolderRoom();
        } else {
            return new ViewHolderImage();
        }

    }

    private final class ViewHolderRoom extends BaseAdapter.ViewHolder {
        private TextView messageView;
        /**
         * content and userName are rebuilt on every bind, and userName's length marks where the
         * white span starts.
         */
        private String content;
        private String userName;

        private ViewHolderRoom() {
            super(R.layout.item_live_message);
            messageView = findViewById(R.id.name);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindView(int position) {
            LiveChatBean bean = getItem(position);
            // Back to the layout's colour, in case this row last showed a red entry line (isgo 1).
            messageView.setTextColor(Color.parseColor("#FFD2F68C"));
            if (bean.getType() == GIFT) {
                userName = bean.getUserNiceName() + " ";
                // Example: nickname "Ann" gives userName "Ann " of length 4 and content "Ann
                // 赠送「Rose」*2". The spans run from index 4 to the end, leaving "Ann " in the view's
                // colour.
                content = userName + "赠送「" + bean.getContent() + "」*" + bean.getCount();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                // Only the text after the name is
                // coloured white; the name keeps the view's own colour.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), userName.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new TextClick(), userName.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(style);
            } else {

                // The anchor prefix is added only when the flag is exactly the string "1"; a null
                // flag gets the plain name.
                if (bean.getIsAnchor() != null) {
                    if (bean.getIsAnchor().equals("1")) {
                        userName = "「主播」" + bean.getUserNiceName() + ":";
                    } else {
                        userName = bean.getUserNiceName() + ":";
                    }
                } else {
                    userName = bean.getUserNiceName() + ":";
                }
                content = userName + bean.getContent();
                // When isgo is 1 the whole line is red and carries no spans.
                if (bean.getIsgo() == 1) {
                    messageView.setTextColor(Color.parseColor("#FFFF4E3F"));
                    messageView.setText(content);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), userName.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new TextClick(), userName.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    messageView.setText(style);
                }

            }

        }

    }

    /**
     * ClickableSpan whose tap does nothing. Its draw state paints the text white from the colour
     * resource, and because the base method is not called, no underline is added.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }


    private final class ViewHolderSystem extends BaseAdapter.ViewHolder {
        private TextView Name;
        private TextView contextView;

        private ViewHolderSystem() {
            super(R.layout.item_live_system);
        }


        @Override
        @SuppressLint("SetTextI18n")
        public void onBindView(int position) {
            LiveChatBean bean = getItem(position);
            // Views are looked up again on every bind rather than once in the constructor.
            Name = findViewById(R.id.name);
            contextView = findViewById(R.id.context);
            // The second text view is always hidden, so a system notice is one red line of the
            // bean's content.
            contextView.setVisibility(View.GONE);
            Name.setText(bean.getContent());
            Name.setTextColor(Color.parseColor("#FFFF4E3F"));
        }

    }

    private final class ViewHolderImage extends BaseAdapter.ViewHolder {
        private ImageView imageView;
        private TextView Name;
        private LinearLayout line;

        private ViewHolderImage() {
            super(R.layout.item_live_image);
            imageView = findViewById(R.id.image);
            Name = findViewById(R.id.name);//用户名字
            line = findViewById(R.id.line);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindView(int position) {
            LiveChatBean bean = getItem(position);
            // The name follows the same rule as chat rows: the "「主播」" prefix appears only when the
            // flag equals "1".
            if (bean.getIsAnchor() != null) {
                if (bean.getIsAnchor().equals("1")) {
                    Name.setText("「主播」" + bean.getUserNiceName() + ":");
                } else {
                    Name.setText(bean.getUserNiceName() + ":");
                }
            } else {
                Name.setText(bean.getUserNiceName() + ":");
            }
            Name.setTextColor(Color.parseColor("#D2F68C"));
            // getImageThen is passed to Glide as the image source.
            GlideApp.with(getContext()).load(bean.getImageThen()).into(imageView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The message type decides the view type; any type other than 0, 1 or 3 is drawn as an
        // image message.
        if (getItem(position).getType() == 1) {
            return ITEM_SYSTEM;
        } else if (getItem(position).getType() == 0) {
            return ITEM_ROOM;
        } else if (getItem(position).getType() == 3) {
            return GIFT;
        } else {
            return IMAGE;
        }
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Callback that takes a url string and is stored through setItemOnClickListener.
     */
    public interface ItemOnClickListener {
        void Item(String url);
    }
}
