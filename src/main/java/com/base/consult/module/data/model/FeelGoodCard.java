/*
 * Feed card whose payload is serialized to a JSON string under the feel-good card type. On
 * deletion, it makes sure its view model is injected, then passes itself to that view model.
 */
package com.base.consult.module.data.model;

import android.content.Context;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.view.ViewConstants;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class FeelGoodCard extends DbCard<FeelGoodCardData> {

    /**
     * Set only by injection; cards made with either constructor start with it null.
     */
    @Inject
    protected FeelGoodViewmodel mFeelGoodViewmodel;

    public FeelGoodCard() {
        super();
    }

    public FeelGoodCard(@NotNull FeelGoodCardData data) {
        // The payload object is stored as a string produced by `GsonParser`, so `FeelGoodCardData`
        // fields must be serializable by it.
        super(ViewConstants.CARD_FEELGOOD, GsonParser.get().GsonDataToString(data));
    }

    @Override
    public String getCoasterTypeName() {
        return "feelgood";
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_feelgood;
    }

    @Override
    public void onDeleted(@NotNull Context context) {
        super.onDeleted(context);
        // The view model is injected lazily through the application on first deletion; this cast
        // requires the application context to be an `ApplicationController`.
        if (mFeelGoodViewmodel == null) {
            ApplicationController application = ((ApplicationController) context.getApplicationContext());
            application.inject(this);
        }
        mFeelGoodViewmodel.onFeelGoodCardDeleted(this);
    }
}
