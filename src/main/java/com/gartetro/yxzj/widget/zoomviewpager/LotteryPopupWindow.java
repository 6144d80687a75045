/*
 * Shows a full-screen translucent popup that reuses the call dialog layout to display a given
 * text. The confirm button is relabelled, and confirm, cancel and a tap on the outer layout all
 * only dismiss the popup, so no choice is reported back to the caller.
 */
package com.gartetro.yxzj.widget.zoomviewpager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;

public class LotteryPopupWindow extends PopupWindow {
    private View mMenuView;
    /**
     * Kept only so the constructor can set the text; nothing reads it after that.
     */
    private String content;

    public LotteryPopupWindow(Context context, String content) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.content = content;
        mMenuView = inflater.inflate(R.layout.call_dialog, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives touches and key events while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationAlpha);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
        this.setBackgroundDrawable(dw);
        // The phone-number view of the reused layout shows the given text.
        TextView tv_service_phone = (TextView) mMenuView.findViewById(R.id.tv_service_phone);
        tv_service_phone.setText(content);
        TextView tv_call = (TextView) mMenuView.findViewById(R.id.tv_call);
        // Overrides the layout's own button label.
        tv_call.setText("确定");
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The outer layout fills the screen, so a tap anywhere on it dismisses, like the two
        // buttons.
        LinearLayout ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
