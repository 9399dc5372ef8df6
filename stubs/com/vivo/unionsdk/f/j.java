package com.vivo.unionsdk.f;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the channel SDK's login manager, written from z's calls alone: the context whose
 * package logs in, the login activity, the registered flag, and the activity that access$2700
 * marks as the one awaiting the login.
 */
public class j {
    public Context 始;
    public Activity 锕;
    public boolean 俅;
    public Activity marked;

    public j(Context context) {
        this.始 = context;
    }

    static void access$2700(j owner, Activity activity) {
        owner.marked = activity;
    }
}
