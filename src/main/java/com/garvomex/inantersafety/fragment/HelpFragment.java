/*
 * Help page that places phone calls. Four icons each open a confirm dialog for a fixed number. The
 * SOS icon reads the number and a dialog flag from the global SOSInfo, and either confirms first
 * or calls at once. Every call goes through an ACTION_CALL intent built from "tel:" plus the
 * number.
 */
package com.garvomex.inantersafety.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomHelpModule;

/**
 * 帮助页
 */
public class HelpFragment extends Fragment {

    private View view;
    private CustomHelpModule helpModule;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 关联xml文件
        view = inflater.inflate(R.layout.fragment_help, null);

        // 获取GUI
        helpModule = (CustomHelpModule) view.findViewById(R.id.fragment_help_helpmodule);

        // 添加监听器
        setListeners();
        return view;
    }

    // 添加监听器
    private void setListeners() {
        helpModule.setOnHelpButtonClickListener(new CustomOnClickListener() {

            @Override
            public void onClickDo(View v) {
                // Ids other than the five icons are ignored.
                switch (v.getId()) {
                    // 110
                    case R.id.iv_110:
                        displayDialog("110");
                        break;
                    // 120
                    case R.id.iv_120:
                        displayDialog("120");
                        break;
                    // 122
                    case R.id.iv_122:
                        displayDialog("122");
                        break;
                    // 119
                    case R.id.iv_119:
                        displayDialog("119");
                        break;
                    // sos
                    case R.id.iv_sos:
                        // The number and flag are read on every tap, so a change to the global
                        // SOSInfo takes effect on the next press.
                        SOSInfo info = GarvomexApplication.globalvar.getSosInfo();
                        final String tel = info.getSosNumber();
                        // 是否显示对话框
                        boolean isDialogEnable = info.isDialogEnable();
                        if (isDialogEnable) {
                            // 显示对话框
                            displayDialog(tel);
                        } else {
                            // 直接拨号
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + tel));
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

    }

    // 显示对话框
    private void displayDialog(final String tel) {

        // tel is final so the click handler below can use it. Confirming places the call and then
        // dismisses the dialog, while cancelling only dismisses it.
        final CustomDialog dialog = new CustomDialog(getContext());
        // With tel "110" the message reads "呼叫110,请按“确定”键".
        dialog.setDialogMessage("呼叫" + tel + ",请按“确定”键");
        dialog.setSubmitButton("确定", new CustomOnClickListener() {

            @Override
            public void onClickDo(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelButton("取消", new CustomOnClickListener() {

            @Override
            public void onClickDo(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
