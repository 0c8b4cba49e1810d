/*
 * Carries one purchase order from the game to a channel's pay hook, as plain fields set through
 * setters. It is Parcelable so it can travel inside an Intent or Bundle. The Parcel constructor
 * must read the fields in exactly the order that writeToParcel writes them.
 */
package com.lorsadex.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏下单参数
 */
public class VeltarexPayParams implements Parcelable {

    private String productId;      // 产品id
    private String productName;    // 产品名称
    private String productDesc;    // 产品描述
    /**
     * Kept as a String, so an amount such as "6.00" passes through unchanged, with no rounding or
     * validation here.
     */
    private String price;          // 金额
    /**
     * The three int fields default to 0 when their setters are never called, and they are written
     * to the parcel as 0.
     */
    private int ratio;             // 充值比例
    private int buyNum;            // 购买数量
    private int coinNum;           // 游戏币数量
    private String serverId;       // 服务器id
    private String serverName;     // 服务器名称
    private String roleId;         // 游戏角色id
    private String roleName;       // 游戏角色名称
    private int roleLevel;         // 角色等级
    private String payNotifyUrl;   // 支付回调地址
    private String vip;            // VIP等级
    private String orderID;        // 订单id
    private String extension;      // 透传字段
    private String channel_ext;    // 渠道下单的扩展参数
    private String sid;            // 区服id

    /**
     * Leaves every string null and every number 0 until the game fills them through setters.
     */
    public VeltarexPayParams() {
    }

    /**
     * Reads four strings, three ints, four strings, one int, then six strings, which matches
     * writeToParcel. Adding or moving a field means changing both methods the same way, or every
     * later field is read from the wrong slot.
     */
    protected VeltarexPayParams(Parcel in) {
        productId = in.readString();
        productName = in.readString();
        productDesc = in.readString();
        price = in.readString();
        ratio = in.readInt();
        buyNum = in.readInt();
        coinNum = in.readInt();
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readInt();
        payNotifyUrl = in.readString();
        vip = in.readString();
        orderID = in.readString();
        extension = in.readString();
        channel_ext = in.readString();
        sid = in.readString();
    }

    /**
     * Parcel.writeString accepts null and readString returns it, so unset string fields come back
     * as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productDesc);
        dest.writeString(price);
        dest.writeInt(ratio);
        dest.writeInt(buyNum);
        dest.writeInt(coinNum);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeInt(roleLevel);
        dest.writeString(payNotifyUrl);
        dest.writeString(vip);
        dest.writeString(orderID);
        dest.writeString(extension);
        dest.writeString(channel_ext);
        dest.writeString(sid);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling. newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<VeltarexPayParams> CREATOR = new Creator<VeltarexPayParams>() {
        @Override
        public VeltarexPayParams createFromParcel(Parcel in) {
            return new VeltarexPayParams(in);
        }

        @Override
        public VeltarexPayParams[] newArray(int size) {
            return new VeltarexPayParams[size];
        }
    };

    /**
     * Several fields, this one included, have a setter but no getter. Outside this class their
     * values can be read only through the Parcel form or toString.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setChannel_ext(String channel_ext) {
        this.channel_ext = channel_ext;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Prints every field, including those with no getter such as productId and sid, so one log
     * line shows the whole order.
     */
    @Override
    public String toString() {
        return "VeltarexPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price='" + price + '\'' +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", coinNum=" + coinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", vip='" + vip + '\'' +
                ", orderID='" + orderID + '\'' +
                ", extension='" + extension + '\'' +
                ", channel_ext='" + channel_ext + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }
}
