/*
 * Maps an xsdk RoleInfo into the platform's player record and into the role JSON reported to the
 * game server. Both methods create an empty object and fill it only when the input is non-null, so
 * a null role gives an empty result.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.lanmera.xsdk.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfoConverter {
	/**
	 * 将 RoleInfo 转换 GPSDKPlayerInfo
	 * 
	 * @param roleInfo 原来的角色信息
	 * @return 组装后的角色信息
	 */
	public static GPSDKPlayerInfo toPlayerInfo(RoleInfo roleInfo) {
		GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
		if (roleInfo != null) {
			int type;
			switch (roleInfo.type) {
			case 102:
				type = 102;
				break;
			case 103:
				type = 100;
				break;
			case 104:
				type = 104;
				break;
			case 105:
				type = 103;
				break;

			default:
				type = 101;
				break;
			}
			playerInfo.mType = type;
			// 上报类型固定为 101
			playerInfo.mType = 101;

			playerInfo.mGameLevel = roleInfo.roleLevel;
			playerInfo.mPlayerId = roleInfo.roleId;
			playerInfo.mPlayerNickName = roleInfo.roleName;
			playerInfo.mServerId = roleInfo.serverId;
			playerInfo.mServerName = roleInfo.serverName;

			playerInfo.mPartyName = roleInfo.rolePartyName;

			// VIP level and party name are copied directly; only the balance needs parsing from
			// text.
			playerInfo.mGameVipLevel = roleInfo.roleVip;
			// A non-numeric or null balance leaves mBalance at its default.
			try {
				playerInfo.mBalance = Float.parseFloat(roleInfo.roleBalance);
			} catch (NumberFormatException | NullPointerException e) {
			}
		}
		return playerInfo;
	}

	/**
	 * 将角色信息转换成 Json对象
	 * 
	 * @param roleInfo 原角色信息
	 * @return 合并后的Json角色信息
	 */
	public static JSONObject toRoleJson(RoleInfo roleInfo) {
		JSONObject json = new JSONObject();
		if (roleInfo != null) {
			String type;
			// Any type outside 102 to 105, such as 0 or 101, is reported as roleUplevel.
			switch (roleInfo.type) {
			case 102:
				type = "roleCreate";
				break;
			case 103:
				type = "enterGame";
				break;
			case 104:
				type = "changeName";
				break;
			case 105:
				type = "exitGame";
				break;
			default:
				type = "roleUplevel";
				break;
			}
			try {
				// A null string field drops its key, since JSONObject.put removes mappings for
				// null values; role_balance goes out as the raw string, unlike the player record,
				// which parses it.
				json.put("info_type", type);
				json.put("server_id", roleInfo.serverId);
				json.put("server_name", roleInfo.serverName);
				json.put("role_id", roleInfo.roleId);
				json.put("role_name", roleInfo.roleName);
				json.put("role_level", roleInfo.roleLevel);
				json.put("role_gender", roleInfo.roleGender);
				json.put("role_vip", roleInfo.roleVip);
				json.put("role_balance", roleInfo.roleBalance);
				json.put("role_fightvalue", roleInfo.roleFightValue);
				json.put("role_profession", roleInfo.roleProfession);
				json.put("role_partyname", roleInfo.rolePartyName);
				json.put("role_oldname", roleInfo.roleOldName);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
