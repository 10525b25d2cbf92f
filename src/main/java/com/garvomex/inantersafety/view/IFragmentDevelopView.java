/*
 * Receives two separately delivered lists, one of UserNews and one of CompanyNews, each passed to
 * its own display callback on the implementing view.
 */
package com.garvomex.inantersafety.view;

import com.garvomex.inantersafety.entity.netparse.CompanyNews;
import com.garvomex.inantersafety.entity.netparse.UserNews;

import java.util.List;

public interface IFragmentDevelopView {
    /**
     * 显示用户新闻
     * 
     * @param userNews
     */
    void displayUserNews(List<UserNews> userNews);

    /**
     * 显示公司新闻
     * 
     * @param companyNews
     */
    void displayCompanyNews(List<CompanyNews> companyNews);
}
