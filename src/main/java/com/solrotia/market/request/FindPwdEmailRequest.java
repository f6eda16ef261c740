/*
 * Starts a password reset by email through "email_password_request", sending the address given to
 * setEmail as the only params key.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.FindPwdEmailResponse;

import java.util.HashMap;
import java.util.Map;

public class FindPwdEmailRequest extends BaseRequest<FindPwdEmailResponse> {

    private String email;

    @Override
    protected String setParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The address is not checked here; a null email gives params "{}", which BaseRequest still
        // sends.
        params.put("email", email);
        return new Gson().toJson(params);
    }

    @Override
    public String getApiMethodName() {
        return "email_password_request";
    }

    @Override
    public Class<FindPwdEmailResponse> getResponseClass() {
        return FindPwdEmailResponse.class;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
