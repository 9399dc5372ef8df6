package com.vivo.unionsdk.f;

import android.app.Activity;

import com.vivo.sdkplugin.a.c;
import com.vivo.sdkplugin.a.d;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;

/**
 * Runnable that registers a login command with the server for the package held by
 * loginManager.始, then records activity on loginManager and marks loginManager.俅.
 */
class z implements Runnable
{
    final d callback;
    final Activity activity;
    final String param1, param2, param3, param4;
    final j loginManager;

    z(j loginManager, d callback, String param1, String param2, String param3,
                      String param4, Activity activity)
    {
        this.loginManager = loginManager;
        this.callback = callback;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        c.驶().驶(this.loginManager.始.getPackageName(), callback, null);

        RegisterLoginCommand command = new RegisterLoginCommand();
        // The four strings are passed in constructor order; swapping them changes the command
        // parameters.
        command.setCommandParams(this.param1, this.param2, this.param3, this.param4);

        CommandClient.getInstance().sendCommandToServer(loginManager.始.getPackageName(), command);
        // The activity and 俅 are set only after the command is sent, so they are never seen set
        // before sending.
        loginManager.锕 = activity;
        loginManager.俅 = true;
        j.access$2700(loginManager, activity);
    }

}
