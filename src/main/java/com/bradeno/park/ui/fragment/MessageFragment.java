/*
 * Message menu screen with three rows, each opening its own message list activity with a
 * "titleName" extra that carries the heading text. The view is inflated once and reused across
 * view recreations, while the rows are looked up and their listeners bound again on each
 * onCreateView.
 */
package com.bradeno.park.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradeno.park.R;
import com.bradeno.park.ui.BaseFragment;
import com.bradeno.park.ui.CarMessageActivity;
import com.bradeno.park.ui.DataMessageActivity;
import com.bradeno.park.ui.WarnMessageActivity;

public class MessageFragment extends BaseFragment {
    private View rootView;
    private LinearLayout llCarMessage;
    private LinearLayout llWarnMessage;
    private LinearLayout llDataMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
        } else {
            // A reused view may still be attached to an earlier container, and a view can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // initView must run first, because initListener sets listeners on the three rows it finds.
        initView(rootView);
        initListener();
        return rootView;
    }

    private void initListener() {
        //手动开闸消息
        llCarMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three rows pass their heading under the same "titleName" key; only the
                // target activity and the text differ.
                startActivity(new Intent(getContext(), CarMessageActivity.class)
                        .putExtra("titleName", "手动开闸消息"));
            }
        });
        //告警消息
        llWarnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), WarnMessageActivity.class)
                        .putExtra("titleName", "告警消息"));
            }
        });
        //数据异常消息
        llDataMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), DataMessageActivity.class)
                        .putExtra("titleName", "数据异常消息"));
            }
        });


    }

    private void initView(View view) {
        llCarMessage = view.findViewById(R.id.ll_car_message);
        llWarnMessage = view.findViewById(R.id.ll_warn_message);
        llDataMessage = view.findViewById(R.id.ll_data_message);
    }
}
