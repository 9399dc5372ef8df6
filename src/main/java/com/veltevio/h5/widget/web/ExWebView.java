package com.veltevio.h5.widget.web;

import android.content.Context;
import android.util.AttributeSet;

public class ExWebView extends ExBaseWebView {


    private final static String TAG = "ExWebView";


    public ExWebView(Context context) {
        super(context);
    }

    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getProductId() {
        return 0;
    }

    @Override
    protected String getProductVersion() {
        // Hard-coded, so every instance reports this same version string.
        return "1.0.0.0";
    }

    @Override
    protected String getExtraAgentString() {
        return "";
    }

}
