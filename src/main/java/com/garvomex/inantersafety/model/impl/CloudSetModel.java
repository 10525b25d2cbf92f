/*
 * Checks cloud server settings, writes them to local storage through FileAccessUtil, and reads
 * them back. Saving answers with one of three Consts codes: incomplete input, an address that is
 * too short, or success. Only the success path writes anything.
 */
package com.garvomex.inantersafety.model.impl;

import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.inantersafety.model.ICloudSetModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;

public class CloudSetModel implements ICloudSetModel,Consts {
    @Override
    public void saveCloudInfo(String cloudIP, int cloudPort, boolean enable, CommandCallBack callBack) {
        // A null cloudIP is not caught here and throws at the length check below.
        if ("".equals(cloudIP)||cloudPort <= 0){
            // Code 6 means the address or the port is empty.
            callBack.onDataLoad(SAVE_FALSE_BY_INFO_INCOMPLETE);
        }else if (cloudIP.length()<9){
            callBack.onDataLoad(SAVE_FALSE_BY_INFO_ERROR);
        }else {
            Cloud cloud = new Cloud(cloudIP, cloudPort, enable);
            FileAccessUtil.getInstance().saveCloudInfo(GarvomexApplication.getApp(), cloud);
            callBack.onDataLoad(SAVE_SUCCESS);
        }
    }

    @Override
    public void loadCloudInfo(CommandCallBack commandCallBack) {

        Cloud cloud = FileAccessUtil.getInstance().readCloudInfo(GarvomexApplication.getApp());
        commandCallBack.onDataLoad(cloud);
    }
}
