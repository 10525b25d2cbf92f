package com.garvomex.inantersafety.view;

/**
 * 登陆界面抽象接口<br>
 */
public interface ILoginView {

}
