package com.evteria.quwen.helper;

/**
 *    desc   : 给服务器返回的 HTML 片段套上适配手机的页面
 */
public class HtmlHelper {

    /** A page for a rich-text fragment: fits the screen width, images scale down. */
    public static String addHtml(String body) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
                + "<style>body{margin:0;padding:8px;color:#333;font-size:15px;line-height:1.6;word-wrap:break-word}"
                + "img{max-width:100%;height:auto}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    /** A page showing the chart (SVG markup or an image address) centred at the screen's width. */
    public static String addAstrolabeHtml(String chart) {
        String content = chart == null ? ""
                : chart.startsWith("http") ? "<img src=\"" + chart + "\">" : chart;
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;text-align:center}svg,img{width:100%;height:auto}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
