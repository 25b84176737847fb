package com.dalterio.sdk.core.model.bean;

/**
 * 功能描述: 角色信息载体,描述角色、区服、VIP、帮派、余额与扩展信息。<br>
 *
 */
public class SubmitRoleBean {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    private String partyName;
    private String balance;
    private String extra;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getBalance() {
        return balance;
    }

    public String getExtra() {
        return extra;
    }
}
