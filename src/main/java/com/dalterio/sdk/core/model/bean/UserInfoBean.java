package com.dalterio.sdk.core.model.bean;

/**
 * 功能描述: 帐号信息载体,描述用户名、昵称(登录名)与密码。<br>
 *
 */
public class UserInfoBean {

    private String uname;
    private String vname;
    private String pwd;
    private boolean visitor;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /** 是否游客帐号 */
    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
}
