package com.vivo.unionsdk.f;

import android.app.Activity;

import com.vivo.sdkplugin.a.c;
import com.vivo.sdkplugin.a.d;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;

/**
 * Runnable that registers a login command with the server for the package held by 藞.始, then
 * records 藛 on 藞 and marks 藞.俅.
 */
class z implements Runnable
{
    final d 驶;
    final Activity 藛;
    final String 始, 式, 示, 士;
    final j 藞;

    z(j 藞, d 驶, String 始, String 式, String 示,
                      String 士, Activity 藛)
    {
        this.藞 = 藞;
        this.驶 = 驶;
        this.始 = 始;
        this.式 = 式;
        this.示 = 示;
        this.士 = 士;
        this.藛 = 藛;
    }

    @Override
    public void run()
    {
        c.驶().驶(this.藞.始.getPackageName(), 驶, null);

        RegisterLoginCommand command = new RegisterLoginCommand();
        // The four strings are passed in constructor order 始, 式, 示, 士; swapping them changes the
        // command parameters.
        command.setCommandParams(this.始, this.式, this.示, this.士);

        CommandClient.getInstance().sendCommandToServer(藞.始.getPackageName(), command);
        // 藛 and 俅 are set only after the command is sent, so they are never seen set before
        // sending.
        藞.锕 = 藛;
        藞.俅 = true;
        j.access$2700(藞, 藛);
    }

}
