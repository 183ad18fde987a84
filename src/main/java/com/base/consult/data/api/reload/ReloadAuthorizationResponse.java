/*
 * No field is Required and validate always passes, so brand or amounts may arrive null.
 */
package com.base.consult.data.api.reload;

import com.base.consult.data.api.ApiResponse;
import com.base.consult.user.UserTopupAmount;

/**
 * Brand and top-up amounts of a third party number
 */
public class ReloadAuthorizationResponse extends ApiResponse {
    public String brand;
    public UserTopupAmount[] amounts;

    @Override
    public boolean validate() {
        return true;
    }
}
