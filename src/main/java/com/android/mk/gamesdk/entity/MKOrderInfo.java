package com.android.mk.gamesdk.entity;

/**
 * One order handed to MK payment (pay_money in the game's price unit; extra is the pay scheme
 * link back to the game).
 */
public class MKOrderInfo {

    private String game_order_id;
    private String desc;
    private String server_id;
    private String role_name;
    private int pay_money;
    private String product_id;
    private String extra;

    public void setGame_order_id(String game_order_id) {
        this.game_order_id = game_order_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
