/*
 * One news item read from the server; there are getters only, so Gson's reflection is what fills
 * the fields.
 */
package com.garvomex.inantersafety.entity.netparse;

/**
 * 描述：公司新闻，由 Gson 按字段名解析
 */
public class CompanyNews {

    private String title;
    private String time;
    // 新闻图片地址
    private String img;
    // 新闻页面地址
    private String url;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

}
