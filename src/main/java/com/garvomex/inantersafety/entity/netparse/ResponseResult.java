/*
 * Each field stays null when the reply does not contain it.
 */
package com.garvomex.inantersafety.entity.netparse;

/**
 * 描述：服务器回包的结果，由 Gson 按字段名 result、message 解析
 */
public class ResponseResult {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
