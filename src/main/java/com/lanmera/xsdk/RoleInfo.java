/*
 * Holds role data the game reports, such as creating a role, levelling up, entering or leaving the
 * game, or renaming. type defaults to 100, the level-up report. Optional descriptive fields
 * default to "0" or "无" rather than empty.
 */
package com.lanmera.xsdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoleInfo {


    /**
     * The valid type values are 100 and 102 through 105.
     */
    public static final int TYPE_ROLE_UP_LEVEL = 100;
    public static final int TYPE_ROLE_CREATE = 102;
    public static final int TYPE_ENTER_GAME = 103;
    public static final int TYPE_CHANGE_NAME = 104;
    public static final int TYPE_EXIT_GAME = 105;

    /**
     * InfoType only documents the five allowed values of type. Being an annotation, it does not
     * itself reject any other int assigned to type.
     */
    @IntDef({TYPE_ROLE_UP_LEVEL, TYPE_ROLE_CREATE, TYPE_ENTER_GAME, TYPE_CHANGE_NAME,
            TYPE_EXIT_GAME})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface InfoType {
    }

    /**
     * Defaults to TYPE_ROLE_UP_LEVEL (100) when the game does not set it.
     */
    public @InfoType int type = TYPE_ROLE_UP_LEVEL;
    //角色等级
    public String roleLevel = "";
    //渠道方规定的角色ID
    public String roleId = "";
    //渠道方规定的角色名称
    public String roleName = "";
    //渠道方规定的区服ID
    public String serverId = "";
    //渠道方规定的区服名称
    public String serverName = "";

    //角色性别描述
    public String roleGender = "无";
    //角色vip级别
    public String roleVip = "0";
    //角色绑定游戏货币数量
    public String roleBalance = "0";
    //角色战斗力
    public String roleFightValue = "0";
    //角色所属职业
    public String roleProfession = "无";
    //角色所属组织名称
    public String rolePartyName = "无";
    //角色修改前的名称
    public String roleOldName = "";



    @Override
    public String toString() {
        // The \n before roleGender splits the output over two lines.
        return "RoleInfo{" +
                ", type='" + type + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", \nroleGender='" + roleGender + '\'' +
                ", roleVip='" + roleVip + '\'' +
                ", roleBalance='" + roleBalance + '\'' +
                ", roleFightValue='" + roleFightValue + '\'' +
                ", roleProfession='" + roleProfession + '\'' +
                ", rolePartyName='" + rolePartyName + '\'' +
                ", roleOldName='" + roleOldName + '\'' +
                '}';
    }
}
