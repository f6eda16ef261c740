/*
 * Holds a user agreement's title and content as two Strings with plain accessors; both are null
 * until set, and nothing checks or formats them.
 */
package com.solrotia.market.model;

public class UserAgreementBean {

    /*"uam_title"://标题
    "uam_content"://内容*/

    private String uam_title;
    private String uam_content;

    public String getUam_title() {
        return uam_title;
    }

    public void setUam_title(String uam_title) {
        this.uam_title = uam_title;
    }

    public String getUam_content() {
        return uam_content;
    }

    public void setUam_content(String uam_content) {
        this.uam_content = uam_content;
    }
}
