/*
 * Request object for the Question/answer endpoint; EasyHttp sends its four fields as parameters,
 * so an answer can carry text, a voice file name with its length in seconds, or both.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 提交回答：文字和（或）语音文件名与秒数
 */
public class AnswerSubmitApi implements IRequestApi {

    private final String id;
    private final String content;
    private final String voice;
    private final String voice_length;

    public AnswerSubmitApi(String id, String content, String voice, String voice_length) {
        this.id = id;
        this.content = content;
        this.voice = voice;
        this.voice_length = voice_length;
    }

    @Override
    public String getApi() {
        return "Question/answer";
    }
}
