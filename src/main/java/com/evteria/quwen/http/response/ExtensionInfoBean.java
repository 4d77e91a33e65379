/*
 * Extension application record whose fields are private behind getters and setters, except
 * readonly, which is public. It carries name, id, mobile, ID number, front and back image names
 * with their URL forms, and an integer status that is -1 in the sample.
 */
package com.evteria.quwen.http.response;

public class ExtensionInfoBean {

    /**
     * name : qwer
     * id :
     * mobile :
     * identity_number :
     * identity_front :
     * identity_back :
     * status : -1
     */

    private String name;
    private int id;
    private String mobile;
    private String identity_number;

    private String identity_front;
    private String identity_back;
    /**
     * Defaults to 0 if it is never set.
     */
    private int status;

    /**
     * URL counterparts of identity_front and identity_back, kept as separate fields.
     */
    private String identity_front_url;
    private String identity_back_url;

    /**
     * Each accessor only reads or writes its field, with no checks or conversion.
     */
    public String getIdentity_back_url() {
        return identity_back_url;
    }

    public void setIdentity_back_url(String identity_back_url) {
        this.identity_back_url = identity_back_url;
    }

    public String getIdentity_front_url() {
        return identity_front_url;
    }

    public void setIdentity_front_url(String identity_front_url) {
        this.identity_front_url = identity_front_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getIdentity_front() {
        return identity_front;
    }

    public void setIdentity_front(String identity_front) {
        this.identity_front = identity_front;
    }

    public String getIdentity_back() {
        return identity_back;
    }

    public void setIdentity_back(String identity_back) {
        this.identity_back = identity_back;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Public, unlike the other fields, so it is read and written directly.
     */
    public String readonly;
}
