package com.garvomex.inantersafety.entity.netparse;

/**
 * 描述：注册回包，字段与 ResponseResult 相同
 */
public class RegistResponseResult extends ResponseResult {
}
