/*
 * Dialog with a settable message and a confirm button; confirming dismisses it and then hands the
 * dialog to the listener.
 */
package com.mx.fenlatro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mx.fenlatro.R;

/**
 * 权限说明弹窗，点击确定后关闭并回调
 */
public class PremissDialog extends Dialog {
    private TextView tvMsg;

    public interface DialogListener {
        void onConfirmClick(Dialog dialog);
    }

    public PremissDialog(Context context, DialogListener listener) {
        super(context);
        setContentView(R.layout.dialog_premiss);
        tvMsg = findViewById(R.id.tv_msg);
        // The views are looked up once here, so setMsg works on them any time after construction.
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirmClick(PremissDialog.this);
            }
        });
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }
}
