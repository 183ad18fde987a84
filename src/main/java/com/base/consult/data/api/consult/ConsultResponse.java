package com.base.consult.data.api.consult;

import com.base.consult.data.api.ApiResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ConsultResponse extends ApiResponse {
    @Nullable public List<ConsultResponseCard> cards;
    @Nullable public String unbilledUsage;
    @Nullable public String[] footnotes;

    /**
     * Call all model internal validations to ensure data wont cause further errors on receive
     *
     * @return true if validation was successfully. Otherwise false
     */
    @Override
    public boolean validate() {

        // A null card list passes. Otherwise every card must pass its own validate(), and the
        // first failure stops the loop.
        if (cards != null) {
            for (ConsultResponseCard card : cards) {
                if (!card.validate()) {
                    return false;
                }
            }
        }

        return true;
    }
}
