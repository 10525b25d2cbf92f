/*
 * Shows a toast through the application context when a command's flag is not
 * GlobalDefine.COMMAND_SUCCESS; success shows nothing.
 */
package com.garvomex.inantersafety.util;

import com.dallevan.global.GlobalDefine;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.library_v1.util.ToastUtil;

public class CommandManager {

	public static void checkresult(int flag) {
		if(flag!=GlobalDefine.COMMAND_SUCCESS){
			ToastUtil.displayByToast(GarvomexApplication.getApp(),"正在检测设备状态");
		}
	}

}
