/*
 * Plain holder whose public fields Gson fills by name from the error body.
 */
package com.base.consult.data.api.error;

/**
 * Json body of a refused call (403), e.g. {"code":"1001","message":"..."}
 */
public class ErrorResponse {
    public String code;
    public String message;
}
