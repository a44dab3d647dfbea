/*
 * Extends WebView so that one registered listener hears each scroll-position change: the
 * overridden scroll callback runs the base behavior first, then passes this view with its new and
 * old offsets to the listener if one is set.
 */
package org.obtavex.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    /**
     * Holds at most one listener; setting another replaces it, and setting null stops the
     * notifications.
     */
    private OnScrollChangeListener onScrollChangeListener;
 
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if(onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, x, y, oldX, oldY);
        }
    }
    
    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        this.onScrollChangeListener = listener;
    }
    
    public OnScrollChangeListener getOnScrollChangeListener(){
        return onScrollChangeListener;
    }
    
    public static interface OnScrollChangeListener {
        public void onScrollChange(WebView webview, int x, int y, int oldX, int oldY);
    }
}
