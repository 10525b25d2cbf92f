/*
 * Declares a password recovery request keyed by account and email, with no result returned.
 */
package com.garvomex.inantersafety.model;

public interface IFindPasswordModel {
    void findPassword(String account, String email);
}
