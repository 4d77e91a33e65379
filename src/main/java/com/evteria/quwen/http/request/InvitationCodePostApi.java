/*
 * Request descriptor for Invite/bind that carries one inviteCode string, fixed by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 邀请码 request
 */
public class InvitationCodePostApi implements IRequestApi {
    private String inviteCode;

    public InvitationCodePostApi(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String getApi() {
        return "Invite/bind";
    }
}
