package com.base.consult.data.api;

/**
 * Contract of every API response model
 */
public interface IApiResponse {

    /**
     * @return true when no {@link com.base.consult.data.Annotation.Required} field is null
     */
    Boolean validateAnnotations();

    /**
     * Model specific checks on the received data
     *
     * @return true when the data can be used
     */
    boolean validate();
}
