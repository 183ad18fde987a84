/*
 * Shows a two-sided card for topping up another number: the front holds the contact, formatted
 * number, brand logo and a grid of amount cells, and the back is a TopupHeaderVariableView slider.
 * bind looks up the contact for the model's number, fills in the header, marks the amount closest
 * to the last top-up as preferred and builds one cell per amount. Tapping a fixed amount passes
 * its UserTopupAmount to AmountSelectedListener; tapping a variable one binds it to the back and
 * flips the card, after which the back's pay button passes a plain int. onBackPressed flips the
 * card back while the back is showing.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.LookupResult;
import com.obravia.android.data.contact.PhoneNumber;
import com.base.consult.R;
import com.base.consult.Utils.BrandUtils;
import com.base.consult.Utils.PhoneNumberFormatter;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.data.TopupOther;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopupOtherHeaderView extends FlipableCard implements IBindableView<TopupOther> {
    private TopupOther mModel;
    private LayoutInflater mInflater;
    private AmountSelectedListener mAmountSelectedListener;

    @InjectView(R.id.img_contact)
    ImageView mImgContact;

    @InjectView(R.id.txt_name)
    ObraviaTextView mTxtName;

    @InjectView(R.id.txt_number)
    ObraviaTextView mTxtNumber;

    @InjectView(R.id.img_brand)
    ImageView mImgBrand;

    @InjectView(R.id.front)
    CoasterBottomGrid mFront;

    @InjectView(R.id.btn_topup_pay_selected_amount)
    ObraviaButton mBtnTopupPaySelectedAmount;

    @InjectView(R.id.back)
    TopupHeaderVariableView mBack;

    @InjectView(R.id.flip_container)
    FrameLayout mFlipContainer;

    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    /**
     * This constructor skips init, leaving mInflater and the injected fields null, so a later bind
     * would fail when it inflates cells.
     */
    public TopupOtherHeaderView(Context context) {
        super(context);
    }

    public TopupOtherHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopupOtherHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        mInflater = LayoutInflater.from(getContext());
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        // Views are bound first because loadListeners calls methods on mBack.
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners(){
        // An amount picked on the back slider is forwarded through the int overload.
        mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                navigateToPayment(amount);
            }
        });
    }

    @Override
    public View getFront() {
        return mFront;
    }

    @Override
    public View getBack() {
        return mBack;
    }

    public void bind(@NotNull TopupOther model){
        this.mModel = model;

        // The number is turned into its national form before the contact lookup; a null result is
        // handled in loadContact.
        LookupResult contactLookup = ContactManager.getInstance(getContext()).getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(model.msisdn));

        loadContact(contactLookup, model.brand);

        // amounts must not be null: resetPreferred and the cell loop both read it without a check.
        fillInAmounts(model.amounts);
    }

    private void loadContact(@Nullable LookupResult result, @Nullable String brand){
        if (result != null){
            mImgContact.setImageURI(result.getContactThumbUri());
            mTxtName.setText(result.getUserName(), ObraviaTextView.BehaviorOnEmpty.GONE);
        }else{
            mImgContact.setImageURI(null);
            mTxtName.setText("", ObraviaTextView.BehaviorOnEmpty.GONE);
        }
        // Reads mModel, so bind has to store the model before calling loadContact.
        mTxtNumber.setTextCompat(new PhoneNumber(mModel.msisdn, -1, "").getFormattedNumber());

        if (brand != null){
            int brandResourceId = BrandUtils.getBrandImage(brand);
            // Only a negative result hides the logo; zero or above is used as an image resource.
            if (brandResourceId >= 0) {
                mImgBrand.setImageResource(brandResourceId);
                mImgBrand.setVisibility(View.VISIBLE);
            }else{
                mImgBrand.setVisibility(View.GONE);
            }
        }else{
            mImgBrand.setVisibility(View.GONE);
        }
    }

    private void fillInAmounts(UserTopupAmount[] amounts){
        // Every flag is cleared before marking, so at most one amount is preferred even if the
        // same objects were marked by an earlier bind.
        resetPreferred(amounts);
        markPreferred(amounts);

        // One grid cell is built per amount, in array order.
        List<CoasterGridCell> views = new ArrayList<CoasterGridCell>(amounts.length);
        for(final UserTopupAmount amount : amounts){
            TopUpAmountGridCellView view = (TopUpAmountGridCellView)mInflater.inflate(R.layout.topup_amount_table_cell, null);
            view.bind(amount);
            views.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE){
                        // Binding resets the back slider to this amount's minimum before the card
                        // turns over.
                        mBack.bind(amount);
                        flip(mFlipContainer);
                    }else{
                        navigateToPayment(amount);
                    }
                }
            });
        }

        mFront.bind(views);
    }

    private void navigateToPayment(UserTopupAmount amount){
        fireAmountSelected(amount);
    }

    private void navigateToPayment(int amount){
        fireAmountSelected(amount);
    }

    private void resetPreferred(UserTopupAmount[] amounts){
        for(UserTopupAmount amount : amounts){
            amount.setIsPreferred(false);
        }
    }

    private void markPreferred(UserTopupAmount[] amounts){
        if (amounts != null && amounts.length > 0){
            TopUp lastTopUp = mTopUpViewmodel.getLastTopUp();

            if (lastTopUp != null){
                // With amounts 10, 20 and 50 and a last top-up of 18, the distances are 8, 2 and
                // 32, so index 1 is marked.
                int closestIndex = getIndexClosestBy(amounts, lastTopUp.getAmount());

                amounts[closestIndex].setIsPreferred(true);
            }
        }
    }

    /**
     * Expects a non-empty array, since it reads amounts[0] without a check; on equal distances the
     * earlier index wins because the comparison is strict.
     */
    private int getIndexClosestBy(UserTopupAmount[] amounts, Float targetValue){
        int outputIndex = 0;
        Float distance = Math.abs(amounts[0].getAmount() - targetValue);
        for(int c=1; c<amounts.length; c++){
            Float cdistance = Math.abs(amounts[c].getAmount() - targetValue);
            if (cdistance < distance){
                outputIndex = c;
                distance = cdistance;
            }
        }
        return outputIndex;
    }

    /**
     * Returns true only when the press was used to flip from the back to the front.
     */
    public boolean onBackPressed(){
        if(isFlipped()) {
            flip(mFlipContainer);
            return true;
        }

        return false;
    }

    public void setAmountSelectedListener(AmountSelectedListener amountSelectedListener) {
        this.mAmountSelectedListener = amountSelectedListener;
    }

    /**
     * Both overloads drop the event when no listener is set.
     */
    private void fireAmountSelected(int amount){
        if (mAmountSelectedListener != null){
            mAmountSelectedListener.onAmountSelected(amount);
        }
    }
    private void fireAmountSelected(UserTopupAmount amount){
        if (mAmountSelectedListener != null){
            mAmountSelectedListener.onAmountSelected(amount);
        }
    }

    /**
     * The int method receives amounts picked on the slider, and the UserTopupAmount method
     * receives fixed amounts tapped in the grid.
     */
    public interface AmountSelectedListener{
        void onAmountSelected(int amount);
        void onAmountSelected(UserTopupAmount amount);
    }
}
