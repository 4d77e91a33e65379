/*
 * Builds a centered, dimmed popup card for a user's profile: avatar, name, level badge, fan count,
 * a constellation and sex tag, and a follow button. The outer class forwards each setter to its
 * Builder, which holds the views and the listener. Clicks on the follow label and on the home-page
 * link both reach OnListener.onConfirm and are told apart by the label argument. Close dismisses
 * the card, and feedback opens the feedback screen and then dismisses.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.ui.user.activity.PorblemFeedBackActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveUserDialog {
    LiveUserDialog.Builder builder;

    public LiveUserDialog(LiveUserDialog.Builder builder) {
        this.builder = builder;
    }

    public void setUserName(String name) {
        builder.setUserName(name);
    }

    public void setAvatar(String avatar) {
        builder.setAvatar(avatar);
    }

    public void setLevel(int level) {
        builder.setLevel(level);
    }

    public void setSex(String constellation, int sex) {
        builder.setSex(constellation, sex);
    }

    public void setFans(int fans) {
        builder.setFans(fans);
    }

    /**
     * Both this and setFollow delegate to the same Builder method.
     */
    public void setIsFollow(int isFollow) {
        builder.setFollow(isFollow);
    }

    public void setFollow(int isFollow) {
        builder.setFollow(isFollow);
    }

    public void show() {
        builder.show();
    }

    public void dismiss() {
        builder.dismiss();
    }

    public void cancel() {
        builder.cancel();
    }


    /**
     * Writes the Builder's private field directly, with the same effect as Builder.setListener.
     */
    public void setOnListener(LiveUserDialog.OnListener listener) {
        builder.mListener = listener;
    }

    public interface OnListener {
        /**
         * followLabel is the follow button's current text on a follow click and null on a
         * home-page click.
         */
        void onConfirm(BaseDialog dialog, String followLabel);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<LiveUserDialog.Builder> {
        private final CircleImageView circleImageView;
        private final ImageView close;
        private final TextView Username, fans, constellation, tvLv, tvIsFollow, feedback, homePage;
        private final ImageView sex;
        private final LinearLayout sex_bg;
        private LiveUserDialog.OnListener mListener;
        /**
         * Kept for Glide in setAvatar.
         */
        private Context context;

        public Builder(Context context) {
            super(context);
            this.context = context;
            setContentView(R.layout.dialog_user_list);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(true);
            setCancelable(false);
            setGravity(Gravity.CENTER);


            Username = findViewById(R.id.user_name);
            circleImageView = findViewById(R.id.iv_item_avatar);
            fans = findViewById(R.id.fans);
            close = findViewById(R.id.close);
            tvLv = findViewById(R.id.tv_lv);
            sex_bg = findViewById(R.id.sex_bg);
            sex = findViewById(R.id.sex);
            homePage = findViewById(R.id.homepage);
            constellation = findViewById(R.id.constellation);
            tvIsFollow = findViewById(R.id.tv_is_follow);
            feedback = findViewById(R.id.feedback);


            close.setOnClickListener(v -> dismiss());
            feedback.setOnClickListener(v -> {
                        startActivity(PorblemFeedBackActivity.class);
                        dismiss();
                    }
            );

            // Passes the label as it reads now ("关注" or "已关注") so the listener can tell the
            // current state; the label does not change here, so the caller must call setFollow to
            // flip it.
            tvIsFollow.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), tvIsFollow.getText().toString());
                }
            });
            // A null label is what marks this click as the home-page action rather than follow.
            homePage.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), null);
                }
            });
        }

        public LiveUserDialog.Builder setUserName(String name) {
            Username.setText(name);
            return this;
        }

        /**
         * Glide loads the image asynchronously, so the avatar may appear after the dialog is
         * shown.
         */
        public LiveUserDialog.Builder setAvatar(String avatar) {
            GlideApp.with(context)
                    .load(avatar)
                    .into(circleImageView);
            return this;
        }

        /**
         * -100 hides the badge; any other value is shown, for example 5 gives "LV5".
         */
        private LiveUserDialog.Builder setLevel(int level) {
            if (level == -100) {
                tvLv.setVisibility(View.GONE);
            } else {
                tvLv.setVisibility(View.VISIBLE);
                tvLv.setText("LV" + level);
            }
            return this;
        }

        public LiveUserDialog build() {
            return new LiveUserDialog(this);
        }

        public LiveUserDialog.Builder setSex(String constellation, int sex) {

            // With no constellation the tag background is cleared, and the constellation view's
            // text and visibility are left untouched.
            if (constellation == null || constellation.length() <= 0) {
                sex_bg.setBackgroundResource(0);
                // Sex codes: 0 hides the icon, 1 shows the male icon, and any other value, such as
                // 2, shows the female icon.
                if (sex == 0) {//不设置性别
                    this.sex.setVisibility(View.GONE);
                } else {//设置性别
                    this.sex.setVisibility(View.VISIBLE);
                    if (sex == 1) {//男
                        this.sex.setImageResource(R.drawable.home_sex_male);
                    } else {//女
                        this.sex.setImageResource(R.drawable.home_sex_female);
                    }
                }
            } else {
                this.constellation.setVisibility(View.VISIBLE);
                this.constellation.setText(constellation);
                // Starts from the male color and blue background; the female branch below switches
                // both to pink.
                this.constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));
                sex_bg.setBackgroundResource(R.drawable.home_question_sex_blue);

                if (sex == 0) {//不设置性别
                    this.sex.setVisibility(View.GONE);
                } else {//设置性别
                    this.sex.setVisibility(View.VISIBLE);
                    if (sex == 1) {//男
                        this.sex.setImageResource(R.drawable.home_sex_male);
                    } else {//女
                        sex_bg.setBackgroundResource(R.drawable.home_question_sex_pink);
                        this.sex.setImageResource(R.drawable.home_sex_female);
                        this.constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));
                    }
                }
                // The tag container is made visible only in this branch.
                this.sex_bg.setVisibility(View.VISIBLE);


            }
            return this;
        }

        public LiveUserDialog.Builder setFans(int fan) {
            // Concatenating turns the count into a String; passing the int straight to setText
            // would make Android treat it as a string resource id.
            fans.setText("" + fan);
            return this;
        }

        public LiveUserDialog.Builder setFollow(int isFollow) {
            // Only 0 reads as not followed; every other value, for example 1, shows "已关注".
            if (isFollow == 0) {
                tvIsFollow.setText("关注");
            } else {
                tvIsFollow.setText("已关注");
            }
            return this;
        }

        public LiveUserDialog.Builder setListener(LiveUserDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

    }

}
