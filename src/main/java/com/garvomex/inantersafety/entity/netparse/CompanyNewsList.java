/*
 * Wraps a list of CompanyNews under a single result field, with constructors and accessors and no
 * logic of its own.
 */
package com.garvomex.inantersafety.entity.netparse;

import java.util.List;

/**
 * 描述：公司新闻列表
 */
public class CompanyNewsList {

    private List<CompanyNews> result;

    public CompanyNewsList(List<CompanyNews> result) {
        this.result = result;
    }

    public CompanyNewsList() {
    }

    public List<CompanyNews> getResult() {
        return result;
    }

    public void setResult(List<CompanyNews> result) {
        this.result = result;
    }

}
