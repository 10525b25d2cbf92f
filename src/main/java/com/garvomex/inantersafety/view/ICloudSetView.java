/*
 * Receives a save result as an int error code and Cloud details.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.inantersafety.entity.Cloud;

public interface ICloudSetView {

    void displaySaveResult(int errorCode);

    void displayCloudInfo(Cloud cloudInfo);

}
