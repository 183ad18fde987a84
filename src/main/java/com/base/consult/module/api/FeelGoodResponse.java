/*
 * Models an API response carrying a list of messages. The outer validate fails on a null list, and
 * it fails on any null message. Otherwise each message must pass both its annotation check and its
 * own validate, which always returns true here.
 */
package com.base.consult.module.api;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

import java.util.Date;
import java.util.List;

public class FeelGoodResponse extends ApiResponse {
    @Required
    public List<FeelGoodMessageResponse> messages;

    @Override
    public boolean validate() {
        if (messages != null) {
            for (FeelGoodMessageResponse message : messages) {
                if (null == message || !message.validateAnnotations() || !message.validate()) {
                    return false;
                }
            }
            // An empty list passes the loop untouched, so an empty but present list validates as
            // true.
            return true;
        }

        return false;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing FeelGoodResponse to be
     * created.
     */
    public class FeelGoodMessageResponse extends ApiResponse {
        @Required public String content;
        @Required public String contractType;
        @Required public String end;
        public String platform;
        @Required public String start;
        @Required public int height;
        @Required public String language;
        public int id;
        @Required public String brand;
        public int width;
        @Required public String type;

        public Date parsedStartDate;
        public Date parsedEndDate;

        @Override
        public boolean validate() {
            return true;
        }
    }
}
