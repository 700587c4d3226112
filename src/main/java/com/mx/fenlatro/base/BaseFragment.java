/*
 * Base fragment that keeps the attached Context and a class-name log tag, and can size a
 * placeholder view to the system status bar height.
 */
package com.mx.fenlatro.base;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 让指定控件占出状态栏的高度，并设为给定颜色
     */
    protected void setStatusBarColor(View view, int id, int color) {
        View bar = view.findViewById(id);
        // The platform dimension is looked up by name; if it is not found the id is 0 and the bar
        // gets height 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        bar.getLayoutParams().height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        bar.setBackgroundColor(color);
    }
}
