/*
 * Lets the user write a question to the person whose id came through start(), attach up to five
 * pictures and enter an amount, then submit it. initData shows that person's profile through the
 * view model's user-info live data and requests upload credentials; when they arrive they become
 * the UploadListener. The picture grid shares the problempics list with ProblemFeedBackAdapter:
 * while publishAdapter.isShowAdd is true, a drawable id at index 0 stands for the add tile, and
 * picture paths follow as strings. On submit, the text, list, amount and listener go to the view
 * model; a non-null result is posted on EventBus and the screen closes.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyMvvmActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.LiveGiveBean;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.activity.ImagePreviewActivity;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.home.adapter.ProblemFeedBackAdapter;
import com.evteria.quwen.ui.my.viewmodel.AccountMoneyViewModel;
import com.evteria.quwen.ui.user.viewmodel.AskAnchorViewModel;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid taps go to onItemClick and taps on a tile's delete icon go to onChildClick.
 */
public class AskAnchorActivity extends MyMvvmActivity<AskAnchorViewModel>
        implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {


    private TextView tvLv;
    /**
     * 最大选择数量
     */
    private static final int MAX_SELECT_NUMBER = 5;  //上传图片最大数
    private EditText content,title_text,ed_amount;

    private ProblemFeedBackAdapter publishAdapter;

    private ImageView sex;

    private CircleImageView head;

    private LinearLayout sex_bg;


    private WrapRecyclerView publishRecyclerview;

    /**
     * Holds an Integer drawable id for the add tile and String picture paths; the adapter shows
     * this same list, so each change is followed by notifyDataSetChanged.
     */
    private List<Object> problempics;

    /**
     * Stays null until the credentials live data delivers a non-null value; onClick will not
     * submit while it is null.
     */
    private UploadListener listener;


    private TextView tv_userName, constellation;
    private AccountMoneyViewModel viewModel;
    private long tMoney;

    /**
     * The id extra is read twice: once in initData to load the profile and once in onClick as the
     * question's target.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, AskAnchorActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_anchor;
    }

    @Override
    protected void initView() {
        tvLv=findViewById(R.id.tv_lv);
        sex_bg=findViewById(R.id.sex_bg);
        head = findViewById(R.id.userHeader);
        sex = findViewById(R.id.sex);
        tv_userName = findViewById(R.id.tv_userName);
        content = findViewById(R.id.content);
        ed_amount= findViewById(R.id.ed_amount);
        constellation = findViewById(R.id.constellation);
        publishRecyclerview = findViewById(R.id.publish_recyclerview);
        title_text = findViewById(R.id.Ask_anchor_title);
        publishAdapter = new ProblemFeedBackAdapter(this);
        publishAdapter.setOnItemClickListener(this);
        publishAdapter.setOnChildClickListener(R.id.iv_item_deleted, this);
        // Three columns per row for the tiles.
        publishRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        publishRecyclerview.setAdapter(publishAdapter);
        // Only the confirm button is routed to onClick.
        setOnClickListener(R.id.btn_OK);
    }

    @Override
    protected void onDestroy() {
        // Stops the upload listener's work as the screen goes away; it is still null if the
        // credentials never arrived.
        if (listener != null) {
            listener.cancel();
        }
        super.onDestroy();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Without credentials the pictures cannot be uploaded, so this tap asks for them again and
        // shows an error; a later tap can submit once they arrive.
        if (listener == null) {
            loadTxCos();
            ToastUtils.show("获取上传cos失败");
            return;
        }
        showDialog();
        // Each submit attaches a new observer. The dialog is hidden whatever comes back, but only
        // a non-null bean is broadcast and closes the screen, so a null result leaves the form
        // open for another try.
        mViewModel.problemList(this, "",
                getIntent().getStringExtra("id"),
                content.getText().toString(),
                problempics,
                ed_amount.getText().toString(),
                listener,
                this).observe(this, new Observer<LiveGiveBean>() {
            @Override
            public void onChanged(LiveGiveBean bean) {
                hideDialog();
                if (bean != null) {
                    EventBus.getDefault().post(bean);
                    finish();
                }
            }
        });
    }


    @Override
    protected void initData() {

        // Starts with only the add tile, so size() is 1 and five pictures can still be picked.
        problempics = new ArrayList<>();

        problempics.add(R.drawable.publish_defalut_icon);
        publishAdapter.setData(problempics);
        mViewModel = new ViewModelProvider(this).get(AskAnchorViewModel.class);
        // Each later non-null value replaces the listener with one built on the new credentials.
        mViewModel.getTxCosLiveBean().observe(this, txCosBean -> {
            if (txCosBean != null) {
                listener = new UploadTxImpl(getContext(), txCosBean);
            }
        });
        loadTxCos();


        mViewModel.getUserInfoAskLiveDataSquare().observe(this, new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean bean) {
                if (bean != null) {
                    tv_userName.setText(bean.user_nickname);
                    constellation.setText(bean.constellation);
                    // The styling is skipped only when constellation is null and sex is "0".
                    // Otherwise "1" gets the male icon, blue background and male colour, and any
                    // other value gets the female set. For example, a null constellation with sex
                    // "2" still shows the female styling.
                    if(bean.constellation!=null||!bean.sex.equals("0")) {
                        if (bean.sex.equals("1")) {
                            sex.setImageResource(R.drawable.home_sex_male);
                            sex_bg.setBackgroundResource(R.drawable.home_question_sex_blue);
                            constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));

                        } else {
                            sex_bg.setBackgroundResource(R.drawable.home_question_sex_pink);
                            sex.setImageResource(R.drawable.home_sex_female);
                            constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));
                        }
                    }

                    GlideApp.with(AskAnchorActivity.this).load(bean.avatar).into(head);
                    // A level of 3, for example, shows as "LV3".
                    tvLv.setText("LV"+bean.level);

                }
            }
        });
        // Fills the header through the observer registered just above.
        mViewModel.loadUserInfoAskLiveData(this,getIntent().getStringExtra("id"));
    }

    private void loadTxCos() {
        mViewModel.loadTxCos(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // While the add tile shows, position 0 is that tile, so it opens the picker instead of a
        // preview; with five pictures it is the first picture.
        if (position == 0 && publishAdapter.isShowAdd) {  //最多只能选择5张
            // Only the free places can be picked: the list holds the add tile and the paths so far.
            ImageSelectActivity.start(AskAnchorActivity.this, MAX_SELECT_NUMBER + 1 - problempics.size(), new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    // Tracing three picks from size 3: the first two raise the size to 4 and then
                    // 5, and the third finds size 5, drops the tile and adds, leaving five paths.
                    for (int i = 0; i < data.size(); i++) {
                        String path = data.get(i);
                        // At five entries the add tile at index 0 is dropped, so up to five
                        // pictures fit.
                        if (problempics.size() == 5) {
                            publishAdapter.isShowAdd = false;
                            problempics.remove(0);
                        }
                        problempics.add(path);
                    }
                    publishAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Here position indexes problempics directly; with the tile shown, every position from
            // 1 up is a path string.
            ImagePreviewActivity.start(this, problempics.get(position).toString());
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Remove first so the position still matches the list shown
        problempics.remove(position);
        // Deleting any picture frees a place, so a hidden tile comes back at index 0. For example,
        // five pictures minus one gives the tile plus four.
        if (!publishAdapter.isShowAdd) {
            publishAdapter.isShowAdd = true;
            problempics.add(0, R.drawable.publish_defalut_icon);
        }
        publishAdapter.notifyDataSetChanged();


    }
}
