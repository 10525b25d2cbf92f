/*
 * Wraps the whole message list so that it can be written and read as one serialized object.
 */
package com.garvomex.inantersafety.entity.netparse;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：用户消息包，整体序列化保存到本地
 */
public class UserNewsList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored by reference, not copied.
     */
    private List<UserNews> userNews;

    /**
     * Returns null until setUserNews has been called.
     */
    public List<UserNews> getUserNews() {
        return userNews;
    }

    /**
     * The list passed in must itself be serializable, as ArrayList is, or writing the wrapper
     * fails.
     */
    public void setUserNews(List<UserNews> userNews) {
        this.userNews = userNews;
    }

}
