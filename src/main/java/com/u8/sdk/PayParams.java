/*
 * Mutable bean holding a purchase's order, product, price, role and server data, filled by the
 * game through setters. Only some fields have getters. U8Platform.pay reads the order id, writes a
 * local one when it is empty, then passes the same object to MKTTSDK.pay.
 */
package com.u8.sdk;

/**
 * One purchase as the game asks for it.
 */
public class PayParams {

    /**
     * Null or empty means U8Platform.pay fills in "u8_" followed by the current time in
     * milliseconds.
     */
    private String orderID;
    private int buyNum;
    private int coinNum;
    private String extension;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Stored as given, with no check or conversion in this class.
     */
    private int price;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String payNotifyUrl;

    public String getOrderID() {
        return orderID;
    }

    /**
     * Also called by U8Platform.pay, so the game's own object is changed in place.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Returns 0 when setPrice was never called.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
