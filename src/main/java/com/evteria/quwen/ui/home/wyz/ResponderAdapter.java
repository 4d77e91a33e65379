/*
 * Binds each question item of a list to a row that shows the asker's avatar, nickname, a
 * constellation and gender badge, title, content, reward and a status line, and opens a profile or
 * detail screen on tap. When the adapter is constructed it starts one background thread that reads
 * the server's clock into netOffset. onBindView later adds that offset to the device's time to
 * work out how many minutes a pending item has left, and until the thread finishes the device's
 * own clock is used. FormatMiss turns the remaining seconds into a minutes-and-seconds string,
 * which onBindView splits to pick the status text.
 */
package com.evteria.quwen.ui.home.wyz;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.ui.home.wyz.activity.To_Ask_ParticularsActivity;
import com.evteria.quwen.ui.home.wyz.bean.ResponderDataBean;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;
import com.zlw.main.recorderlib.utils.Logger;

import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResponderAdapter extends MyAdapter<ResponderDataBean.DataBean> {

    private static final String TAG = "ResponderAdapter";

    private CountDownTimer downTimer;


    public ResponderAdapter(Context context) {
        super(context);
        // The main thread may not use the network, so the server's time is read once on its own.
        new Thread(this::getNetTime).start();
    }

    @Override
    public ResponderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ResponderAdapter.ViewHolder();
    }


    /**
     * Scratch value for onBindView: milliseconds until the bound item expires, less one second; it
     * is overwritten on each pending bind.
     */
    private long diff;
    /** The server's clock less this device's; 0 until getNetTime has read it. */
    private volatile long netOffset;

    /**
     * Reads the server's Date header and keeps its distance from this device's clock in netOffset.
     * If the request throws, or the header is absent (getDate() gives 0), the device's time stays.
     */
    private void getNetTime() {
        URL url = null;//取得资源对象
        long serverTime = 0;
        try {
            url = new URL(AppConfig.host("http://time.tianqi.com/"));
            URLConnection connection = url.openConnection();//生成连接对象
            connection.connect(); //发出连接
            serverTime = connection.getDate(); //取得网站日期时间
            Logger.i(TAG, "serverTime---->>>>" + serverTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (serverTime != 0) {
            netOffset = serverTime - System.currentTimeMillis();
        }

    }

    /**
     * Gives "MM:SS" for a count of seconds with whole hours dropped, each part padded to two
     * digits; for example 3725 gives 3725 % 3600 = 125, so minute 2 and seconds 5, "02:05".
     */
    public String FormatMiss(long second) {
        long inHour = second % (60 * 60);
        long minute = inHour / 60;//分钟
        String strMinute = null;
        if (minute > 9)
            strMinute = minute + "";
        else
            strMinute = "0" + minute;

        long seconds = inHour % 60L;//秒
        String strSecond = null;
        if (seconds > 9)
            strSecond = seconds + "";
        else
            strSecond = "0" + seconds;

        return strMinute + ":" + strSecond;
    }

    /**
     * Holds the views of one icon_responder_item row, looked up once when the holder is made so
     * every later bind reuses them.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        public SimpleDraweeView mItemResponderIm;
        public LinearLayout mBackgroundItemResponder;
        public ImageView mItemResponderGender;
        public TextView mItemResponderNum;
        public TextView mItemResponderText;
        public TextView mItemResponderMoney;

        public TextView mItemResponderBoByTitle;
        public TextView mItemResponderBodyText;
        public TextView mItemResponderTime;

        public ViewHolder() {
            super(R.layout.icon_responder_item);
            mItemResponderIm = findViewById(R.id.item_responder_Im);
            mBackgroundItemResponder = findViewById(R.id.background_item_responder);
            mItemResponderGender = findViewById(R.id.item_responder_gender);
            mItemResponderNum = findViewById(R.id.item_responder_num);
            mItemResponderText = findViewById(R.id.item_responder_text);
            mItemResponderMoney = findViewById(R.id.item_responder_money);

            mItemResponderBoByTitle = findViewById(R.id.item_responder_body_Title);
            mItemResponderBodyText = findViewById(R.id.item_responder_body_text);
            mItemResponderTime = findViewById(R.id.item_responder_time);
        }

        @Override
        public void onBindView(int position) {
            ResponderDataBean.DataBean item = getItem(position);

            mItemResponderIm.setImageURI(item.getAvatar());
            mItemResponderNum.setText("" + item.getNick());

            // A non-empty constellation is shown as text on a coloured badge: blue with the male
            // icon for sex 1, pink with the female icon for any other sex value.
            if (item.getConstellation() != null && item.getConstellation().length() > 0) {
                mItemResponderText.setVisibility(View.VISIBLE);
                mItemResponderText.setText("" + item.getConstellation() + "");
                // The male colour is set first; the sex branch below replaces it for every sex
                // other than 1.
                mItemResponderText.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));
                mBackgroundItemResponder.setBackgroundResource(R.drawable.home_question_sex_blue);
                mItemResponderGender.setVisibility(View.VISIBLE);
                if (item.getSex() == 1) {
                    mItemResponderGender.setImageResource(R.drawable.home_sex_male);
                    mItemResponderText.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));

                } else {
                    mBackgroundItemResponder.setBackgroundResource(R.drawable.home_question_sex_pink);
                    mItemResponderGender.setImageResource(R.drawable.home_sex_female);
                    mItemResponderText.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));
                }
                mBackgroundItemResponder.setVisibility(View.VISIBLE);
            } else {
                // Without a constellation the badge background is cleared; the gender icon is
                // hidden only for sex 0, otherwise it is male for 1 and female for anything else.
                mBackgroundItemResponder.setBackgroundResource(0);
                if (item.getSex() == 0) {
                    mItemResponderGender.setVisibility(View.GONE);
                } else {
                    mItemResponderGender.setVisibility(View.VISIBLE);
                    if (item.getSex() == 1) {
                        mItemResponderGender.setImageResource(R.drawable.home_sex_male);
                    } else {
                        mItemResponderGender.setImageResource(R.drawable.home_sex_female);
                    }
                }
            }
            // Hides the constellation text when it is null or empty, because a recycled row may
            // still have it visible from an earlier item.
            if (item.getConstellation() == null) {
                mItemResponderText.setVisibility(View.GONE);
            } else {
                if (item.getConstellation().equals("")) {
                    mItemResponderText.setVisibility(View.GONE);
                }
            }

            mItemResponderBodyText.setText("" + item.getContent());
            mItemResponderBoByTitle.setText("" + item.getTitle());

            // Status 0 is a pending question with a time limit; 1, 2 and any other value get fixed
            // labels for replied, abandoned and expired.
            if (item.getStatus() == 0) {
                try {
                    //得到系统当前时间
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // The current time is the device clock corrected by netOffset, formatted by
                    // DateUtils.timedate and parsed back, so it has the same minute precision as
                    // the expiry.
                    Date curDate = sdf.parse(DateUtils.timedate(String.valueOf(System.currentTimeMillis() + netOffset)));

                    Date expireDate = sdf.parse(DateUtils.timedate(String.valueOf(item.getExpire_time())));
                    diff = 0;
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                    //毫秒ms
                    diff = expireDate.getTime() - curDate.getTime();
                    if (diff >= 0) {
                        //获取时间差减一秒
                        diff -= 1000;
                        String[] split = FormatMiss(diff / 1000).split("[:]");
                        // split[0] holds the minutes and split[1] the seconds of FormatMiss's
                        // result.
                        if (split[0].equals("00")) {
                            mItemResponderTime.setText("剩余时间小于1分钟");
                        } else {
                            // Integer.valueOf drops the leading zero, so "04" is shown as 4
                            // minutes.
                            mItemResponderTime.setText("剩余" + Integer.valueOf(split[0]) + "分钟");
                        }
                        if (split[0].equals("00") && split[1].equals("00")) {
                            mItemResponderTime.setText("已过期");
                        }
                    } else {
                        mItemResponderTime.setText("已过期..");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "onBindViewHUIEEEE: ResponderAdapter这里是183行");
                }
            } else if (item.getStatus() == 1) {
                mItemResponderTime.setText("已回复");
            } else if (item.getStatus() == 2) {
                mItemResponderTime.setText("已弃答");
            } else {
                mItemResponderTime.setText("已过期.");
            }


            // Tapping the avatar opens the asker's profile, passing the user id as a string.
            mItemResponderIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPreviewActivity.start(getContext(), "" + item.getUser_id());
                }
            });
            // Tapping the row opens the detail screen, passing the item id under both sendID and
            // Colodel, plus ColodelNumber 2.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), To_Ask_ParticularsActivity.class)
                            .putExtra("sendID", item.getId())
                            .putExtra("Colodel", item.getId())
                            .putExtra("ColodelNumber", 2));
                }
            });

            // The reward is shown after a leading space.
            mItemResponderMoney.setText(" " + item.getAward());

        }
    }

}
