package com.evteria.quwen.ui.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evteria.quwen.http.response.ChatGiftBean;

/**
 * Shows each gift sent in the room as a banner ("name 送出 gift ×n") that stays a few seconds.
 */
public class GiftRootLayout extends LinearLayout {

    /** How long one banner shows, in ms. */
    private static final long SHOW_TIME = 3000;

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void loadGift(ChatGiftBean.ListsBean.DataBean gift) {
        TextView banner = new TextView(getContext());
        banner.setText(gift.username + " 送出 " + gift.name + " ×" + gift.getCount());
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0x99FF4E3F);
        banner.setPadding(24, 8, 24, 8);
        addView(banner);
        postDelayed(() -> removeView(banner), SHOW_TIME);
    }
}
