/*
 * Shows a loading screen: the view inflates its own layout into itself, shows one randomly chosen
 * tip, and wraps the layout's progress bar so callers can set and read loading progress. Key
 * events are handed to the hosting Activity first. A guard flag stops them from bouncing back and
 * forth between the Activity and this view.
 */
package com.veltevio.h5.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevio.h5.R;

import java.util.Random;

/**
 * 启动加载界面
 */
public class SplashLoadingView extends RelativeLayout {

    /**
     * Tips are shown as written. Each instance picks one of them once, in init, and the tip never
     * changes while that view exists.
     */
    private static final String[] tips = new String[]{
            "注意种族克制，战前换阵能有奇效",
            "战斗中怒气集满可释放神器技能，一旦释放甚至可能扭转战局",
            "公会采集可获得海量的高价值的奖励哦",
            "冒险世界的探险，可遇见很多趣味的事情哦",
            "占领多个同样的矿产资源，提高产出效率哦",
            "矿产资源有累计上限哦，别忘回来收菜啦",
            "英雄的星级越高，属性越强大哦",
            "英雄评论是一个辨识英雄强弱的好地方哦",
            "好友每天可以互赠友情点哦",
            "神器激活后，佩戴后可以在战斗中释放超炫技能哦",
            "竞技场每天21点结算排名奖励",
            "限时挑战通关就能获得神秘大礼哦",
            "找不到目标，不知道做什么？不妨跟着红点一起走哦",
            "多多收集英雄，激活羁绊一飞冲天",
            "组队副本太难怎么办，让我们紧跟大神，老司机带带我",
            "英灵召唤可把英雄置换成自己想要的英雄哦"
    };

    private ProgressBar mProgressBar;

    /**
     * True only while an event is being passed to the Activity. If the Activity sends that event
     * back down to this view, the flag sends it to the normal view dispatch instead of looping.
     */
    private boolean mDispatchingToActivity;

    public SplashLoadingView(Context context) {
        super(context);
        this.init(context);
    }

    public SplashLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public SplashLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated children become children of this layout, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_splash_loading, this, true);
        mProgressBar = findViewById(R.id.view_splash_progress);
        TextView textView = findViewById(R.id.view_splash_tips);
        Random random = new Random();
        // nextInt(tips.length) returns a value from 0 to length minus 1; with 16 tips that is 0 to
        // 15, so the index is always in range.
        textView.setText(tips[random.nextInt(tips.length)]);
    }

    public void setProgress(int progress) {
        // The animated setProgress(int, boolean) exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(progress, true);
        } else {
            mProgressBar.setProgress(progress);
        }
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    /**
     * Key events go to the hosting Activity when there is one, so keys such as back are handled
     * there instead of by this overlay. Other contexts, and an event that the Activity sends back
     * down through this view, use the normal view dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getContext() instanceof Activity && !mDispatchingToActivity) {
            mDispatchingToActivity = true;
            try {
                return ((Activity) getContext()).dispatchKeyEvent(event);
            } finally {
                // Reset in finally so that an exception from the Activity doesn't leave the flag
                // set, which would send every later key event down the normal view dispatch.
                mDispatchingToActivity = false;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
