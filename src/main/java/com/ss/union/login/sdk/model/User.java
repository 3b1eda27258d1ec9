package com.ss.union.login.sdk.model;

public class User {
    public String open_id;
    public String mobile;
    // GUEST, TOUTIAO_AUTH, DOUYIN_AUTH, MOBILE_PHONE or APP_CLOUD_MOBILE
    public String login_type;
    public boolean is_adult;
    public boolean is_identify_validated;
    public String token;
}
