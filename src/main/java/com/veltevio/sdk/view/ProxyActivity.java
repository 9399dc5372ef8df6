package com.veltevio.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 跳板Activity
 */
public class ProxyActivity extends Activity {

    /**
     * The mission and observer are held statically, so only the most recent call is kept. A second
     * start before the first one runs replaces it.
     */
    private static ActivityRunnable sRunnable;

    private static boolean sIsAutoFinish = true;

    public interface ActivityRunnable{
        public void run(Activity activity);
    }

    private static IActivityResultObserver sIActivityResultObserver;

    public interface IActivityResultObserver{
        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * 开启空跳板Activity，执行对应的R
     * @param context
     * @param runnable activity执行函数的接口R
     * @param observer activity执行结束回调的接口，不需要则是null
     */
    public static void startActivityForMission(Context context, ActivityRunnable runnable, IActivityResultObserver observer){
        startActivityForMission(context, runnable, observer, true);
    }

    /**
     * 开启空跳板Activity，执行对应的R
     * @param context
     * @param runnable activity执行函数的接口R
     * @param observer activity执行结束回调的接口，不需要则是null
     * @param isAutoFinish 是否onActivityResult后自动finish
     */
    public static void startActivityForMission(Context context, ActivityRunnable runnable, IActivityResultObserver observer, boolean isAutoFinish){
        sRunnable = runnable;
        sIsAutoFinish = isAutoFinish;
        sIActivityResultObserver = observer;
        Intent intent = new Intent(context, ProxyActivity.class);
        // Starting from a non-Activity context requires a new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mission receives this Activity so it can start another Activity for a result through
        // it. It runs on the first creation only; a recreated proxy waits for the same result.
        if (null != sRunnable && savedInstanceState == null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sRunnable.run(ProxyActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != sIActivityResultObserver){
            sIActivityResultObserver.onActivityResult(requestCode, resultCode, data);
        }
        // With auto-finish on, the proxy closes after the first result has been delivered to the
        // observer.
        if (sIsAutoFinish){
            finish();
        }
    }

    /**
     * Back presses are ignored, so the proxy can only close through finish.
     */
    @Override
    public void onBackPressed(){

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is consumed, including back.
        return true;
    }
}
