package com.base.consult.data.api;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.data.Annotation.Required;

import java.lang.reflect.Field;

/**
 * Base class for custom classes used as API responses
 * Each class that extends this class also has to provide a
 * {@link IApiResponse#validate()} method
 */
public abstract class ApiResponse implements IApiResponse {

    private static final String TAG = "base_consult_api_response";

    /**
     * Check if all required values defined in {@link Required} annotation
     * are contained in a {@link IApiResponse} Object
     *
     * @return true if validation was successful, else false
     */
    @Override
    public Boolean validateAnnotations() {
        // getFields() returns only public fields, inherited ones included, so a @Required field
        // that is not public is never checked.
        for (Field field : getClass().getFields()) {
            if (field.isAnnotationPresent(Required.class)) {
                try {
                    if (field.get(this) == null) {
                        LogcatHelper.get().d(TAG, field.getName() + " is null and required !!! Validation will fail !");
                        return false;
                    }

                } catch (Exception ex) {
                    LogcatHelper.get().d(TAG, ex.toString());
                    return false;
                }
            }
        }

        return true;
    }
}
