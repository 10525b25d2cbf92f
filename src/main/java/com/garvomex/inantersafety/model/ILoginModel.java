/*
 * Declares a login with a user name and password that returns no result.
 */
package com.garvomex.inantersafety.model;

public interface ILoginModel {
    void Login(String username, String password);
}
