/*
 * Plain mutable carrier for one payment request: amount, order numbers and name, pass-through
 * extension fields, role and server details, and two H5 values, all held as strings with no
 * validation. copyToAFromB moves every field from one bean into another through the accessors, and
 * toString renders them all for logging. Fields start as null, so unset values stay null through a
 * copy and print as "null".
 */
package com.dalterio.sdk.core.model.bean;

/**
 * 功能描述: 支付相关信息载体,描述订单金额、订单号、区服角色信息与透传扩展参数等。<br>
 *
 */
public class PayInfoBean {

    /**
     * The amount is held as text and no numeric format is enforced, so any caller that needs a
     * number must parse it itself.
     */
    private String money;
    private String order_no;
    /**
     * The "_m" variants are separate values from order_no and order_ext; WebHelper.showPayDialog
     * passes order_no_m, not order_no, to the pay dialog.
     */
    private String order_no_m;
    private String order_name;
    private String order_ext;
    private String order_ext_m;
    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;
    private String h5_rand;
    private String h5_access_token;

    /**
     * Copies all thirteen fields from bBean into aBean and overwrites aBean's values, nulls
     * included; bBean is not changed. Both arguments must be non-null, or a NullPointerException
     * is thrown at the first accessor. Every field is a String, which is immutable, so the two
     * beans share no changeable state after the copy.
     */
    public static void copyToAFromB(PayInfoBean aBean, PayInfoBean bBean) {
        aBean.setMoney(bBean.getMoney());
        aBean.setOrder_no(bBean.getOrder_no());
        aBean.setOrder_ext_m(bBean.getOrder_ext_m());

        aBean.setOrder_name(bBean.getOrder_name());
        aBean.setOrder_ext(bBean.getOrder_ext());
        aBean.setOrder_no_m(bBean.getOrder_no_m());

        aBean.setRole_id(bBean.getRole_id());
        aBean.setRole_level(bBean.getRole_level());
        aBean.setRole_name(bBean.getRole_name());

        aBean.setServer_id(bBean.getServer_id());
        aBean.setServer_name(bBean.getServer_name());
        aBean.setH5_rand(bBean.getH5_rand());
        aBean.setH5_access_token(bBean.getH5_access_token());
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_ext() {
        return order_ext;
    }

    public void setOrder_ext(String order_ext) {
        this.order_ext = order_ext;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getOrder_no_m() {
        return order_no_m;
    }

    public void setOrder_no_m(String order_no_m) {
        this.order_no_m = order_no_m;
    }

    public String getOrder_ext_m() {
        return order_ext_m;
    }

    public void setOrder_ext_m(String order_ext_m) {
        this.order_ext_m = order_ext_m;
    }

    public String getH5_rand() {
        return h5_rand;
    }

    public void setH5_rand(String h5_rand) {
        this.h5_rand = h5_rand;
    }

    public String getH5_access_token() {
        return h5_access_token;
    }

    public void setH5_access_token(String h5_access_token) {
        this.h5_access_token = h5_access_token;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of all thirteen fields in declaration order; null fields print
        // as "null".
        return "PayInfoBean [money=" + money + ", order_no=" + order_no + ", order_no_m=" + order_no_m + ", order_name="
                + order_name + ", order_ext=" + order_ext + ", order_ext_m=" + order_ext_m + ", role_id=" + role_id
                + ", role_name=" + role_name + ", role_level=" + role_level + ", server_id=" + server_id
                + ", server_name=" + server_name + ", h5_rand=" + h5_rand + ", h5_access_token" + h5_access_token
                + "]";
    }
}
