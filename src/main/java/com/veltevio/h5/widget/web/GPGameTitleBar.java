/*
 * A title bar widget that inflates a fixed layout into itself and offers setters for a centre
 * title, left and right text, a left icon, two right icons and an unread-count badge. The side
 * views and badge start hidden, and the setters that supply their icon, text or click listener
 * also make them visible. The resource and string setters ignore ids of 0 or below and empty
 * strings. The bar can also animate its own height between mMinHeight and mMaxHeight: a background
 * thread posts changeViewHeight steps of 10 pixels to the UI thread every 2 ms until the target
 * height is reached. changeViewHeight throttles these steps, drops a step that reverses a recent
 * direction, clamps the height and records in mIsChangeStop whether it hit a bound.
 */
package com.veltevio.h5.widget.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevio.h5.R;
import com.veltevio.sdk.util.DisplayUtil;

public class GPGameTitleBar extends LinearLayout {
    private static final String TAG = "GPGameTitleBar";
    private RelativeLayout mRoot;     //整个标题栏的 ROOT 布局
    private TextView       mMidTitle; //标题
    private ImageView      mLeftImg;  //标题栏的左图标
    private ImageView      mRightImgOne; //标题栏的右图标1
    private ImageView      mRightImgTwo; //标题栏的右图标2
    private TextView       mRedTip; //标题栏未读数据提示
    private TextView       mLeftText; // 标题栏文字信息
    private TextView       mRightText; // 标题栏文字信息

    /**
     * Set to true by changeViewHeight when a step is clamped at either bound, and back to false on
     * an unclamped step; resetTopBar's loops stop when they see true.
     */
    private boolean mIsChangeStop = false; //标题栏变换 是否停止
    /**
     * Time of the last applied height step in currentTimeMillis; it starts at 0, so the first step
     * always passes both time checks in changeViewHeight.
     */
    private long mLastTime;
    /**
     * Direction of the last applied height step, compared by isDirtyData; after more than 100 ms
     * without a step it is replaced by the new step's delta.
     */
    private int mLastY;

    // 最大 最小 高度
    private int mMaxHeight;
    private int mMinHeight;

    public GPGameTitleBar(Context context) {
        this(context, null, 0);
    }

    public GPGameTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GPGameTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        // Passing this as root attaches the layout's views as children of the bar, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.gp_game_widget_titlebar, this);
        mRoot = findViewById(R.id.gp_game_title_bar_root);
        mMidTitle = findViewById(R.id.mid_title);
        mLeftText = findViewById(R.id.left_text);
        // Each optional child starts GONE and only appears once a setter gives it content or a
        // listener.
        mLeftText.setVisibility(View.GONE);
        mRightText = findViewById(R.id.right_text);
        mRightText.setVisibility(View.GONE);
        mLeftImg = findViewById(R.id.left_img);
        mLeftImg.setVisibility(GONE);
        mRightImgOne = findViewById(R.id.right_img);
        mRightImgOne.setVisibility(GONE);
        mRightImgTwo = findViewById(R.id.right_img2);
        mRightImgTwo.setVisibility(GONE);
        mRedTip = findViewById(R.id.gp_game_title_bar_unread_count);
        mRedTip.setVisibility(GONE);
    }

    /**
     * mMaxHeight stays 0 in the layout editor, so there both bounds are 0. Elsewhere it is 48dp in
     * pixels, the bar's height in its layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMinHeight = 0;
        if (!isInEditMode()) {
            mMaxHeight = DisplayUtil.dip2px(getContext(), 48);
        }
    }


    //设置标题栏的左图标 显示
    public void setLeftImageVisible() {
        mLeftImg.setVisibility(VISIBLE);
    }

    //设置标题栏的左图标 GONE
    public void setLeftImageGone() {
        mLeftImg.setVisibility(GONE);
    }

    //设置标题栏的右图标 显示
    public void setRightImageVisible() {
        mRightImgOne.setVisibility(VISIBLE);
    }

    /**
     * The argument goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightImageTwoVisibility(int visibility) {
        mRightImgTwo.setVisibility(visibility);
    }

    //设置标题栏的右图标 GONE
    public void setRightImageGone() {
        mRightImgOne.setVisibility(GONE);
    }

    //设置标题栏的左文字 显示
    public void setLeftTextVisible() {
        mLeftText.setVisibility(VISIBLE);
    }

    //设置标题栏的左文字 GONE
    public void setLeftTextGone() {
        mLeftText.setVisibility(GONE);
    }

    //设置标题栏的右文字 显示
    public void setRightTextVisible() {
        mRightText.setVisibility(VISIBLE);
    }

    /**
     * Changes only the enabled state; the visibility of the right text is left as it is.
     */
    public void setRightTextEnable(boolean enabled) {
        mRightText.setEnabled(enabled);
    }

    //设置标题栏的右文字 GONE
    public void setRightTextGone() {
        mRightText.setVisibility(GONE);
    }

    //修改标题栏标题
    public void setTitle(int id) {
        // An id of 0 or below is ignored and the current title stays.
        if (id > 0) {
            if (mMidTitle != null) {
                mMidTitle.setText(id);
            }
        }
    }

    //修改标题栏标题
    public void setTitle(String name) {
        // A null or empty name is ignored, so this cannot clear the title.
        if (!TextUtils.isEmpty(name)) {
            if (mMidTitle != null) {
                mMidTitle.setText(name);
            }
        }
    }

    public void setTitleGone() {
        if (mMidTitle == null) {
            return;
        }
        mMidTitle.setVisibility(GONE);
    }

    public void setTitleVisible() {
        if (mMidTitle == null) {
            return;
        }
        mMidTitle.setVisibility(VISIBLE);
    }

    /**
     * The argument is passed to setTextColor as a color value, not a resource id, so only a color
     * whose int value is 0 is ignored.
     */
    public void setTitleColor(int id) {
        if (id != 0) {
            if (mMidTitle != null) {
                mMidTitle.setTextColor(id);
            }
        }

    }

    // 设置左图标 响应
    public void setLeftImgOnClickListener(OnClickListener listener) {
        // With a null listener nothing happens, and the icon's visibility is left unchanged.
        if (mLeftImg != null && listener != null) {
            mLeftImg.setVisibility(VISIBLE);
            mLeftImg.setOnClickListener(listener);
        }
    }

    // 填充左图标 的资源,
    public void setLeftImageRes(int res, OnClickListener listener) {
        // A null listener keeps whatever click listener the icon already had; only the image is
        // replaced.
        if (res > 0) {
            if (mLeftImg != null) {
                mLeftImg.setImageResource(res);
                if (mLeftImg.getVisibility() == GONE) {
                    mLeftImg.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mLeftImg.setOnClickListener(listener);
                }

            }
        }
    }

    /**
     * Returns the child itself, so callers can change it beyond what these setters allow.
     */
    public ImageView getLeftImg() {
        return mLeftImg;
    }


    public TextView getMidTitle() {
        return mMidTitle;
    }

    /**
     * Example: 150 shows "99+", 5 shows "5", and 0 or a negative count hides the badge and clears
     * its text.
     */
    public void setRightRedTip(int count) {
        mRedTip.setVisibility(VISIBLE);
        if (count > 99) {
            mRedTip.setText("99+");
        } else if (count <= 0) {
            mRedTip.setVisibility(GONE);
            mRedTip.setText("");
        } else {
            mRedTip.setText(String.valueOf(count));
        }
    }

    // 初始化右图标一 响应
    public void setRightImgOneOnClickListener(OnClickListener listener) {
        if (mRightImgOne != null && listener != null) {
            mRightImgOne.setVisibility(VISIBLE);
            mRightImgOne.setOnClickListener(listener);
        }
    }

    // 初始化右图标一 资源
    public void setRightImageRes(int res, OnClickListener listener) {
        // Same rules as setLeftImageRes: an id of 0 or below does nothing, and a null listener
        // keeps the earlier one.
        if (res > 0) {
            if (mRightImgOne != null) {
                mRightImgOne.setImageResource(res);
                if (mRightImgOne.getVisibility() == GONE) {
                    mRightImgOne.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mRightImgOne.setOnClickListener(listener);
                }
            }
        }
    }

    // 初始化右图标二 响应
    public void setRightImgTwoOnClickListener(OnClickListener listener) {
        if (mRightImgTwo != null && listener != null) {
            mRightImgTwo.setVisibility(VISIBLE);
            mRightImgTwo.setOnClickListener(listener);
        }
    }

    // 初始化右图标二 资源
    public void setRightImageTwoRes(int res, OnClickListener listener) {
        if (res > 0) {
            if (mRightImgTwo != null) {
                mRightImgTwo.setImageResource(res);
                if (mRightImgTwo.getVisibility() == GONE) {
                    mRightImgTwo.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mRightImgTwo.setOnClickListener(listener);
                }
            }
        }
    }

    // 左文字响应
    public void setLeftTextOnClickListener(OnClickListener listener) {
        if (mLeftText != null && listener != null) {
            mLeftText.setVisibility(VISIBLE);
            mLeftText.setOnClickListener(listener);
        }
    }

    // 设置左文字
    public void setLeftText(int res, OnClickListener listener) {
        // Overloads with a listener set it only when it is non-null; the overloads without one
        // leave any earlier listener in place.
        if (res > 0) {
            if (mLeftText != null) {
                mLeftText.setText(res);
                if (mLeftText.getVisibility() == GONE) {
                    mLeftText.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mLeftText.setOnClickListener(listener);
                }
            }
        }
    }

    // 设置左文字
    public void setLeftText(String res, OnClickListener listener) {
        // A null or empty string is ignored, so these setters cannot clear the text or hide the
        // view.
        if (!TextUtils.isEmpty(res)) {
            if (mLeftText != null) {
                mLeftText.setText(res);
                if (mLeftText.getVisibility() == GONE) {
                    mLeftText.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mLeftText.setOnClickListener(listener);
                }
            }
        }
    }

    public void setLeftText(int res) {
        if (res > 0) {
            if (mLeftText != null) {
                mLeftText.setText(res);
                if (mLeftText.getVisibility() == GONE) {
                    mLeftText.setVisibility(VISIBLE);
                }

            }
        }
    }

    public void setLeftText(String res) {
        if (!TextUtils.isEmpty(res)) {
            if (mLeftText != null) {
                mLeftText.setText(res);
                if (mLeftText.getVisibility() == GONE) {
                    mLeftText.setVisibility(VISIBLE);
                }

            }
        }
    }

    // 右文字响应
    public void setRightTextOnClickListener(OnClickListener listener) {
        if (mRightText != null && listener != null) {
            mRightText.setVisibility(VISIBLE);
            mRightText.setOnClickListener(listener);
        }
    }

    // 设置右文字
    public void setRightText(int res, OnClickListener listener) {
        if (res > 0) {
            if (mRightText != null) {
                mRightText.setText(res);
                if (mRightText.getVisibility() == GONE) {
                    mRightText.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mRightText.setOnClickListener(listener);
                }
            }
        }
    }

    // 设置右文字
    public void setRightText(String res, OnClickListener listener) {
        if (!TextUtils.isEmpty(res)) {
            if (mRightText != null) {
                mRightText.setText(res);
                if (mRightText.getVisibility() == GONE) {
                    mRightText.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    mRightText.setOnClickListener(listener);
                }
            }
        }
    }

    public void setRightText(int res) {
        if (res > 0) {
            if (mRightText != null) {
                mRightText.setText(res);
                if (mRightText.getVisibility() == GONE) {
                    mRightText.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setRightText(String res) {
        if (!TextUtils.isEmpty(res)) {
            if (mRightText != null) {
                mRightText.setText(res);
                if (mRightText.getVisibility() == GONE) {
                    mRightText.setVisibility(VISIBLE);
                }
            }
        }
    }

    //修改整个标题栏的颜色
    public void setTitleBarBackgroundColor(int color) {
        // Colours the inner root layout, not this LinearLayout itself.
        mRoot.setBackgroundColor(color);
    }

    //修改整个标题栏的透明度
    public void setTitleBarBgAlpha(int alpha) {
        // Drawable.setAlpha takes 0 (transparent) to 255 (opaque) and works on the background
        // drawable the root layout currently has.
        mRoot.getBackground().setAlpha(alpha);
    }

    //重置标题栏的状态 根据当前标题栏的高度来判断
    private void resetTopBar() {
        // Picks a direction from 70% of mMaxHeight; if mMaxHeight is 96, a height of 70 grows back
        // to 96 and 60 shrinks to 0. A negative MATCH_PARENT or WRAP_CONTENT height takes the
        // shrink branch, and its first step only turns it into mMaxHeight.
        double currentHeight = getLayoutParams().height;
        if (currentHeight > mMaxHeight * 0.7) {
            new Thread() {
                @Override
                public void run() {
                    // The loop reads the layout height from this background thread, while the
                    // height itself is only changed on the UI thread by the posted steps.
                    while (getLayoutParams().height != mMaxHeight) {
                        if (mIsChangeStop) {
                            break;
                        }
                        // Layout changes are made on the UI thread through post; with a 2 ms sleep
                        // most posted steps fall inside changeViewHeight's 8 ms window and do
                        // nothing.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                changeViewHeight(10);
                            }
                        });
                        try {
                            sleep(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        } else {
            new Thread() {
                @Override
                public void run() {
                    while (getLayoutParams().height != mMinHeight) {
                        if (mIsChangeStop) {
                            break;
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                changeViewHeight(-10);
                            }
                        });
                        try {
                            sleep(2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();

        }

    }

    /**
     * Grows the bar back to mMaxHeight in steps of 10. Unlike resetTopBar this loop ignores
     * mIsChangeStop, so it only ends once the height equals mMaxHeight, the bar leaves its window
     * or the thread is interrupted.
     */
    public void resumeTopBar() {
        new Thread() {
            @Override
            public void run() {
                // Stops once the bar leaves its window, so the thread does not keep posting to a
                // detached view.
                while (isAttachedToWindow() && getLayoutParams().height != mMaxHeight) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            changeViewHeight(10);

                        }
                    });
                    try {
                        sleep(2);
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread instead of being logged and ignored as in
                        // resetTopBar.
                        return;
                    }
                }
            }
        }.start();
    }


    //修改标题栏高度
    private void changeViewHeight(int y) {
        long curTime = System.currentTimeMillis();
        // Steps closer than 8 ms to the last applied one are dropped, so with the 2 ms posting
        // loops roughly one step in four is applied.
        if (curTime - mLastTime < 8) {
            return;
        }
        // After a pause of over 100 ms the old direction is forgotten, so a step that reverses
        // direction is accepted.
        if (curTime - mLastTime > 100) {
            mLastY = y;
        }
        int deltaY = y;
        // A step whose sign is the opposite of the last recent one is dropped without updating
        // mLastTime.
        if(isDirtyData(y))return;
        mLastY = deltaY;
        mLastTime = curTime;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A negative height is MATCH_PARENT or WRAP_CONTENT; it is first replaced by mMaxHeight so
        // the following steps add to a real pixel value, and this call applies no delta.
        if (layoutParams.height < 0) {
            layoutParams.height = mMaxHeight;
            requestLayout();
            return;
        }
        // Example with mMaxHeight 96: height 90 plus 10 gives 100, which is clamped to 96 and sets
        // mIsChangeStop; height 50 plus 10 gives 60 and clears it.
        layoutParams.height += deltaY;
        if (layoutParams.height > mMaxHeight) {
            layoutParams.height = mMaxHeight;
            mIsChangeStop = true;
        } else if (layoutParams.height < mMinHeight) {
            layoutParams.height = mMinHeight;
            mIsChangeStop = true;
        } else {
            mIsChangeStop = false;
        }
        requestLayout();
    }

    /**
     * Returns true when deltaY and mLastY have opposite signs, for example 10 after -10, since
     * their product is negative; a zero on either side counts as clean. A clean result clears
     * mLastY, although changeViewHeight overwrites it right after.
     */
    public boolean isDirtyData(int deltaY) {
        if (deltaY * mLastY < 0) {
            return true;
        }
        mLastY = 0;
        return false;
    }


    public ImageView getRightImgTwo() {
        return mRightImgTwo;
    }

    public ImageView getRightImgOne() {
        return mRightImgOne;
    }

    public TextView getRightText() {
        return mRightText;
    }
}
