/*
 * Inherits the data field and getData from LoginResponse unchanged.
 */
package com.calvira.sdk.http.response.login;

/**
 * Register answer; data is the new user.
 */
public class RegisterResponse extends LoginResponse {

    private static final long serialVersionUID = 1L;
}
