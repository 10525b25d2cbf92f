package com.garvomex.inantersafety.view;

/**
 * 找回密码页面抽象接口<br>
 */
public interface IFindPasswordView {

}
