/*
 * An order record that the caller fills and passes to IGPApi.buy or
 * IBridgeApi.buyWithInterception. It holds item, price, count, player and server fields, a rate,
 * and a reference to an activity.
 */
package com.veltevio.sdk.access;

import android.app.Activity;

/**
 * An order as the channel's purchase takes it.
 */
public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mItemId;
    public int mItemCount;
    public String mSerialNumber;
    public String mReserved;
    public Activity mCurrentActivity;
    public String mPlayerNickName;
    public String mPlayerId;
    public String mServerId;
    public String mServerName;
    public float mRate;
    public String mExt;
}
