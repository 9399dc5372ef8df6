/*
 * Turns an xsdk PayParam into the two shapes the payment flow needs: a platform purchase object
 * and the JSON order sent to the game server. A null input gives an empty object from either
 * method.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.lanmera.xsdk.PayParam;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParamConverter {
	/**
	 * 将 PayParam 转换 GPSDKGamePayment
	 * 
	 * @param payParam 原来的付款参数
	 * @return 组装后的付款参数
	 */
	public static GPSDKGamePayment toGamePayment(PayParam payParam) {
		GPSDKGamePayment gpSDKGamePayment = new GPSDKGamePayment();
		if (payParam != null) {
			gpSDKGamePayment.mItemName = payParam.productName;//商品名称
			gpSDKGamePayment.mPaymentDes = payParam.productDesc;// 支付描述
			gpSDKGamePayment.mItemPrice = payParam.singlePrice;//单价
			gpSDKGamePayment.mItemOrigPrice = payParam.singlePrice;
			gpSDKGamePayment.mItemId = payParam.productId;//商品ID
			gpSDKGamePayment.mItemCount = payParam.count;//购买数量
			// PayResponseHandler overwrites this serial number with the server's third-party order
			// number before buying.
			gpSDKGamePayment.mSerialNumber = payParam.orderId;//交易流水号
			gpSDKGamePayment.mReserved = payParam.ext;//扩展属性
			gpSDKGamePayment.mCurrentActivity = payParam.activity;//当前充值请求的activity
			gpSDKGamePayment.mPlayerNickName = payParam.roleName;//玩家的昵称
			gpSDKGamePayment.mPlayerId = payParam.roleId;//玩家的Id
			gpSDKGamePayment.mServerId = payParam.serverId;//充值的目标服务器的Id
			gpSDKGamePayment.mServerName = payParam.serverName;//充值的目标服务器的名字
			gpSDKGamePayment.mRate = payParam.rate;
		}

		return gpSDKGamePayment;
	}

	/**
	 * <p>
	 * 将支付参数转换成 Json对象
	 * </p>
	 *
	 * @param payParam 支付参数
	 * @return Json对象
	 */
	public static JSONObject toOrderJson(PayParam payParam) {
		JSONObject json = new JSONObject();
		if (payParam != null) {
			try {
				// Android's JSONObject.put removes the key when the value is null, so a null
				// string field is simply left out of the order JSON.
				json.put("role_id", payParam.roleId);
				json.put("role_name", payParam.roleName);
				json.put("role_level", payParam.roleLevel);
				json.put("server_id", payParam.serverId);
				json.put("server_name", payParam.serverName);
				// The amount is price × count × 100. Float.toString keeps the float's short
				// decimal form rather than its longer exact binary value; for example, 6.0f × 3
				// gives 1800. intValue drops any fraction, so 0.015f × 1 gives 1.5 and then 1.
				BigDecimal singlePrice = new BigDecimal(Float.toString(payParam.singlePrice));
				BigDecimal count = new BigDecimal(payParam.count);
				BigDecimal p = new BigDecimal(100);
				json.put("order_amount", singlePrice.multiply(count).multiply(p).intValue());
				json.put("goods_id", payParam.productId);
				json.put("goods_name", payParam.productName);
				json.put("order_no", payParam.orderId);
				json.put("game_ext", payParam.ext);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
