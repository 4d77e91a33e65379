/*
 * Shows a chart query result: the chart HTML in a WebView and a text summary of aspects, houses
 * and planet placements. initView configures the WebView, and initData then reads the "info" extra
 * passed by the query screen. The chart string is wrapped by HtmlHelper and loaded as inline HTML,
 * while the summary is built by turning numeric ids from the result into Chinese names through the
 * lookup tables in AstrolabeConst.
 */
package com.evteria.quwen.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.HtmlHelper;
import com.evteria.quwen.http.response.AstrolabeVO;
import com.evteria.quwen.utils.AstrolabeConst;

import java.util.HashMap;

public class AstrolabeResultAct extends MyActivity {

    private WebView mWebView;
    private TextView mTvTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.act_astrolabe_result;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.mWebView);
        mTvTxt = findViewById(R.id.mTvTxt);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置js权限
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Skips the cache, so each load renders the freshly passed chart.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存
        mWebView.addJavascriptInterface(true, "android");

        /**
         * 设置WebViewClient
         */
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    protected void initData() {
        // ---------接受数据
        AstrolabeVO info = (AstrolabeVO) getIntent().getSerializableExtra("info");
        // The chart is loaded as inline UTF-8 HTML with no base URL.
        mWebView.loadDataWithBaseURL(null, HtmlHelper.addAstrolabeHtml(info.getChart()), "text/html", "utf-8", null);

        AstrolabeVO.Value value = info.getValue();
        StringBuffer sb = new StringBuffer();
        sb.append("相位信息：\n");
        String[] planetNames = AstrolabeConst.planetNamesCn;
        for (AstrolabeVO.Value.AspectsInfo aspectsInfoBean : value.getAspectsInfo()) {
            // Two-step lookup: the aspect degree gives a key in aspectNames, and that key gives
            // the Chinese display name in aspectNamesCn.
            String s = AstrolabeConst.aspectNames.get(aspectsInfoBean.getAspectDegree()).toString();
            sb.append("星体1:" + planetNames[aspectsInfoBean.getPlanet1()] + ","
                    + "相位:" + AstrolabeConst.aspectNamesCn.get(s).toString() + ","
                    + "星体2:" + planetNames[aspectsInfoBean.getPlanet2()] + ","
                    + "方向:" + (aspectsInfoBean.getApplying() == 0 ? "-" : (aspectsInfoBean.getApplying() == 1 ? "入相" : "出相")) + ","
                    + "容许度:" + aspectsInfoBean.getOrbValue() + "\n");
        }
        sb.append("\n");
        sb.append("宫位信息：\n");
        HashMap<String, AstrolabeVO.House> housesInfo = value.getHousesInfo();
        // HashMap key order is not sorted, so houses can print in any order, for example "10"
        // before "2".
        for (String s : housesInfo.keySet()) {
            sb.append(s + "宫,星座:" + AstrolabeConst.signNamesCn[housesInfo.get(s).getSign()] + ",相对度数:" + housesInfo.get(s).getDegreeSign() + "\n");
        }
        sb.append("\n");
        sb.append("星体落入星座信息：\n");
        HashMap<String, AstrolabeVO.PlanetsInfoVO> planetsInfo = value.getPlanetsInfo();
        for (String key : planetsInfo.keySet()) {
            AstrolabeVO.PlanetsInfoVO planetsInfoVO = planetsInfo.get(key);
            // The planet id and sign are used directly as indexes into the name arrays, and
            // retrograde prints as true or false.
            sb.append("星体:" + planetNames[planetsInfoVO.getId()] + "," + "落入星座:" + AstrolabeConst.signNamesCn[planetsInfoVO.getSign()] + planetsInfoVO.getDegreeSign() + "," + "落入宫位:" + planetsInfoVO.getHouse() + "宫" + planetsInfoVO.getDegreeHouse() + "，是否逆行:" + planetsInfoVO.isRetrograde() + "\n");
        }
        mTvTxt.setText(sb);
    }

}
