/*
 * A flipping registration card that takes a password twice, asks the SMS view model to register
 * it, and then tries an automatic login before routing to the feed or to the explicit login page.
 * The continue button starts the flow. SMS send results and two SMS view model properties then
 * drive mState, and updateState turns each state into a step of a progress bar that grows in
 * fifths of the mask width. After the registration result arrives, tryImplicitLogin and the user
 * callback carry the flow on through login and a consult-card refresh, ending at part five of the
 * bar and a route change. The property listeners are attached only between onResume and onPause,
 * and the card depends on onFinishInflate having bound the views and injected the view models.
 */
package com.base.consult.view.cards.register;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.network.NetworkHelper;
import com.obravia.android.core.helper2.sms.SmsStatus;
import com.obravia.android.core.helper2.sms.interfaces.OnSmsSendCompleteListener;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaEditText;
import com.obravia.android.graphics.view.MaskableLayout;
import com.obravia.android.graphics.view.ViewUtils;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.consult.ConsultViewModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RegisterUserCard extends FlipableCard {

    /**
     * Property keys on mSmsViewmodel. The first carries a Boolean saying whether registration
     * succeeded; the second's value is never read, and it only marks that an intermediate message
     * arrived.
     */
    private static final String SMS_REGISTRATION_PROPERTY=SmsViewModel.KEY_REGISTRATION_SMS_RECEIVED;
    private static final String SMS_REGISTRATION_TEMP_PROPERTY=SmsViewModel.KEY_REGISTRATION_SMS_TEMP_RECEIVED;
    /**
     * Width of one fifth of the progress mask, in pixels. It stays 0 until layout measures the
     * mask, and setProgress recomputes it while it is still 0. With a 500 px mask each part is 100
     * px, so part 3 means a 300 px bar.
     */
    private int mPartWidth=0;

    private PropertyChangeListener mRegistrationListener;
    private PropertyChangeListener mRegistrationIntermediateMessageListener;

    /**
     * Current step of the flow. Only the SMS send callback, onSmsFail, onNumberInvalid and the
     * intermediate listener change it.
     */
    private RegistrationState mState=RegistrationState.INIT;

    /**
     * Steps advance from INIT to SENT to RECEIVED_STATE1_RECEIVED_REGISTRATION. An SMS failure or
     * an invalid number drops the flow back to INIT.
     */
    private enum RegistrationState{
        INIT,
        SENT,
        RECEIVED_STATE1_RECEIVED_REGISTRATION
    }

    /**
     * Bar whose width setProgress animates by rewriting its layout params width on every animation
     * frame.
     */
    @InjectView(R.id.progress)View mProgress;
    @InjectView(R.id.back)LinearLayout mBack;
    @InjectView(R.id.txt_login_pass) ObraviaEditText mTxtLoginPass;
    @InjectView(R.id.btn_continue) ObraviaButton mBtnContinue;
    @InjectView(R.id.card_front)LinearLayout mCardFront;
    @InjectView(R.id.mask_progress)MaskableLayout mMaskProgress;
    @InjectView(R.id.txt_login_pass_confirm) ObraviaEditText mTxtLoginPassConfirm;
    /**
     * Filled by the application's injector in onFinishInflate, so these are null until inflation
     * completes.
     */
    @Inject protected SmsViewModel mSmsViewmodel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected UserViewModel mUserViewmodel;
    @Inject protected ConsultViewModel mConsultViewmodel;

    public RegisterUserCard(Context context) {
        super(context);
    }

    public RegisterUserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterUserCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the focus request, the click listener and the measure hook
        // below use them. Injection here also supplies the mSmsViewmodel that onResume relies on.
        ButterKnife.inject(this);
        ((ApplicationController)getContext().getApplicationContext()).inject(this);

        mRegistrationListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // The new value is unboxed directly. True continues to the automatic login; false
                // is handled as an invalid number and resets the flow.
                Boolean success = (Boolean) event.getNewValue();
                if(success){
                    onRegistrationReceived();
                }else{
                    onNumberInvalid();
                }
            }
        };


        mRegistrationIntermediateMessageListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Only advances from SENT. A message that arrives before the SMS was sent, or a
                // second message, leaves both the state and the bar unchanged.
                if(mState==RegistrationState.SENT){
                    mState=RegistrationState.RECEIVED_STATE1_RECEIVED_REGISTRATION;
                    updateState(mState);
                }
             }
         };
        mTxtLoginPass.requestFocus();
        loadListeners();
        registerMeasureCall();
    }

    private void registerMeasureCall(){
        // When the observer is null or no longer alive, nothing is registered, and setProgress
        // computes the part width itself on first use.
        final ViewTreeObserver treeObserver = mMaskProgress.getViewTreeObserver();
        if(treeObserver!=null && treeObserver.isAlive()){

            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout so the width is taken only
                    // once. The name of the removal method depends on the platform version.
                    if(treeObserver.isAlive()){
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            //noinspection deprecation
                            treeObserver.removeGlobalOnLayoutListener(this);
                        } else {
                            treeObserver.removeOnGlobalLayoutListener(this);
                        }
                        // Integer division drops the remainder, so a 503 px mask still gives 100
                        // px parts.
                        mPartWidth = mMaskProgress.getMeasuredWidth() / 5;
                        // Draws the first fifth as soon as the width is known. This does nothing
                        // if no ConsultActivity is attached.
                        updateState(RegistrationState.INIT);
                    }
                }
            });
        }
    }

    private void loadListeners(){
        mBtnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When validate fails on the first field, the click does nothing further.
                if(mTxtLoginPass.validate()) {
                    // The comparison trims both values, so "abc " matches "abc". The untrimmed
                    // text of the first field is what gets registered.
                    if(mTxtLoginPassConfirm.getText().toString().trim().equals(mTxtLoginPass.getText().toString().trim())) {
                        ViewUtils.hideKeyboard(getContext(), mTxtLoginPass);
                        ViewUtils.hideKeyboard(getContext(), mTxtLoginPassConfirm);
                        registerNewAccount(mTxtLoginPass.getText().toString());
                    }else{
                        showError(R.string.request_pass_unmatched_password);
                    }
                }
            }
        });
    }

    private void registerNewAccount(@NotNull String password){
        // Loading starts before the request is made. If register returns false, an error is shown
        // and the form is re-enabled straight away.
        showLoading(true);
        if(!mSmsViewmodel.register(password, new OnSmsSendCompleteListener() {
            @Override
            public void OnSmsSendComplete(SmsStatus status, int id) {
                // Only SMS_SENT and SMS_FAILED are handled. Any other status leaves both the state
                // and the loading indicator untouched.
                switch (status){
                    case SMS_SENT:
                        // Moving to SENT flips the card and grows the bar to part two through
                        // updateState.
                        mState=RegistrationState.SENT;
                        updateState(mState);
                        break;
                    case SMS_FAILED:
                        onSmsFail();
                }
            }
        })){
            showError(R.string.request_pass_unavailable);
            showLoading(false);
        }
    }

    private void onSmsFail(){
        // Resetting to INIT shrinks the bar back to one fifth. The form is then unlocked and the
        // failure reported.
        mState=RegistrationState.INIT;
        updateState(mState);
        showLoading(false);
        showError(R.string.request_pass_failed);

    }

    private void onNumberInvalid(){
        mState=RegistrationState.INIT;
        updateState(mState);
        showLoading(false);
        ConsultActivity act = getConsultActivity();
        // The card flips back only when it is currently flipped and an activity is attached, so
        // the password form is shown again along with the error.
        if(this.isFlipped() && act!=null){

            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    flip(RegisterUserCard.this);
                }
            });
        }
        showError(R.string.explicit_login_dialog_invalid_number);
    }

    private void onRegistrationReceived(){
        tryImplicitLogin();
    }

    private void showError(int messageId){
        // Both fields are re-enabled even when no activity is attached, so the form is editable
        // after any error path. The continue button is left as it is.
        mTxtLoginPassConfirm.setEnabled(true);
        mTxtLoginPass.setEnabled(true);
        ConsultActivity act  = getConsultActivity();
        if(act!=null){
            act.showError(messageId);
        }
    }

    /**
     * Both fields are disabled first. With an activity attached, the button and both fields then
     * follow !show.
     */
    private void showLoading(boolean show){
        mTxtLoginPass.setEnabled(false);
        mTxtLoginPassConfirm.setEnabled(false);
        ConsultActivity act  =getConsultActivity();
        if(act!=null){
            act.showLoading(show);
            mBtnContinue.setEnabled(!show);
            mTxtLoginPass.setEnabled(!show);
            mTxtLoginPassConfirm.setEnabled(!show);
        }
    }

    public void onResume(){
        // Listeners are attached here and detached in onPause with the same key and instance
        // pairs. Property changes that fire while the card is paused do not reach this card.
        mSmsViewmodel.addPropertyChangeListener(SMS_REGISTRATION_PROPERTY,mRegistrationListener);
        mSmsViewmodel.addPropertyChangeListener(SMS_REGISTRATION_TEMP_PROPERTY,mRegistrationIntermediateMessageListener);
    }
    public void onPause(){
        // Unlocking first ensures a paused card does not stay in the loading state.
        showLoading(false);
        mSmsViewmodel.removePropertyChangeListener(SMS_REGISTRATION_PROPERTY,mRegistrationListener);
        mSmsViewmodel.removePropertyChangeListener(SMS_REGISTRATION_TEMP_PROPERTY,mRegistrationIntermediateMessageListener);
    }


    private void updateState(@NotNull RegistrationState state){
        // Without a ConsultActivity no state produces any animation, including the flip.
        ConsultActivity act = getConsultActivity();
        if(act!=null){
            switch (state){
                case INIT:
                    setProgress(1,null);
                    break;
                case SENT:
                    // SENT chains three steps: the flip animation, then the bar animating to part
                    // one, then, when that animation ends, the bar animating to part two.
                    flip(this, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setProgress(1,new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setProgress(2,null);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                case RECEIVED_STATE1_RECEIVED_REGISTRATION:
                    // Part three marks the intermediate message. Parts four and five come from the
                    // login flow.
                    setProgress(3,null);
                    break;
            }
        }
    }


    private void setProgress(int part,@Nullable Animator.AnimatorListener animationListener){
        // Covers calls made before the layout listener has fired. If the mask is still unmeasured,
        // the width stays 0 and every target becomes 0.
        if(mPartWidth==0){
            mPartWidth = mMaskProgress.getMeasuredWidth() / 5;
        }
       // Each animation starts from the bar's current measured width, so consecutive calls pick up
       // from wherever the bar is. With 100 px parts, going from part 1 to part 3 animates from
       // 100 to 300.
       ValueAnimator animator = ValueAnimator.ofInt(mProgress.getMeasuredWidth(), mPartWidth*part);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer val =(Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams=
                        mProgress.getLayoutParams();
                layoutParams.width=val;
                mProgress.setLayoutParams(layoutParams);
            }
        });
        // The listener is optional. Callers pass one when their next step has to wait for the bar
        // to finish.
        if(animationListener!=null){
            animator.addListener(animationListener);
        }
        animator.start();
    }

    private void tryImplicitLogin(){
        // Without a data connection the automatic login is skipped and the flow goes straight to
        // the explicit login page.
        if(NetworkHelper.get().hasDataConnection()){
            new ObraviaAsyncTask<Void,Void,Boolean>(){

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // Returning true here only means the asynchronous login was started. Its
                        // outcome arrives through the callback built by makeUserCallBack.
                        mUserViewmodel.login3gAsync(makeUserCallBack());
                    } catch (UserViewModel.UnableToForce3GException e) {
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // Only a failure to force the connection is handled here; the form is unlocked
                    // before the flow routes away.
                    if(!aBoolean){
                        showLoading(false);
                        goToExplicitLoginPage();
                    }
                }
            }.executeByForce();
        }else{
            goToExplicitLoginPage();
        }

    }

    private void loginProcedureSuccess(){
        // The bar fills completely before routing, and navigation runs only once that animation
        // has ended.
        setProgress(5,new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ConsultActivity act = getConsultActivity();
                if(act!=null){
                    Uri uri = UriBuilder.Builder(act).setPaths(UriConstants.FEED_INDEX).build();
                    // The first-time flag is cleared before navigating, whether or not the
                    // navigation succeeds.
                    AppPreferenceManager.getInstance(act.getApplicationContext()).setIsFirstTime(false);
                    // The activity is finished only when the route manager reports that it
                    // navigated.
                    if(mRouteManager.navigate(act, uri)){
                        act.finish();
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private UserCallback makeUserCallBack(){
        return new UserCallback() {
            @Override
            public void onLoginSuccess() {
                // Login success fills the bar to part four, and the consult cards are refreshed
                // only after that animation ends.
                setProgress(4,new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mConsultViewmodel.updateConsultCardsAsync(new IRetroFitObservable() {
                            @Override
                            public void onComplete(@Nullable Object response) {
                                loginProcedureSuccess();
                            }

                            @Override
                            public void onFailure() {
                                loginProcedureFailed();
                            }

                            // A 500 or a 403 from the card refresh still counts as success, after
                            // a no-consult-data entry is added. The other refresh failures route
                            // to explicit login.
                            @Override
                            public void on500() {
                                mConsultViewmodel.addNoConsultDataCoaster();
                                loginProcedureSuccess();
                            }

                            @Override
                            public void onTimeOut() {
                                loginProcedureFailed();
                            }

                            @Override
                            public void on401() {
                                loginProcedureFailed();
                            }

                            @Override
                            public void on403() {
                                mConsultViewmodel.addNoConsultDataCoaster();
                                loginProcedureSuccess();
                            }

                            @Override
                            public void on400() {
                                loginProcedureFailed();
                            }

                            @Override
                            public void onInvalidData() {
                                loginProcedureFailed();
                            }
                        },"");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            // Every kind of login failure, including a JSON error, takes the same route to the
            // explicit login page.
            @Override
            public void onLoginFailedUnknown() {
                loginProcedureFailed();
            }

            @Override
            public void onLoginForbidden() {
                loginProcedureFailed();
            }

            @Override
            public void onLoginPasswordIncorrect() {
                loginProcedureFailed();
            }

            @Override
            public void onInvalid() {
                loginProcedureFailed();
            }

            @Override
            public void onTimeOut() {
                loginProcedureFailed();
            }

            @Override
            public void on410() {
                loginProcedureFailed();
            }

            @Override
            public void onJsonError(@NotNull ErrorResponse error) {
                loginProcedureFailed();
            }
        };
    }

    /**
     * This is the single target of every failure callback built in makeUserCallBack, and it routes
     * to explicit login.
     */
    private void loginProcedureFailed(){
        goToExplicitLoginPage();
    }


    private void goToExplicitLoginPage(){
        // Fills the bar to part five, just like the success path, and then routes to the login
        // page. The activity is finished only if the navigation reports success.
        setProgress(5,new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ConsultActivity act = getConsultActivity();
                if(act!=null) {
                    Uri uri = UriBuilder.Builder(getContext()).setPaths(UriConstants.LOGIN_INDEX).build();
                    if (mRouteManager.navigate(act, uri)) {
                        act.finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * getFront and getBack supply FlipableCard with its two faces. Both are bound views, so they
     * are null before onFinishInflate runs.
     */
    @Override
    public View getFront() {
        return mCardFront;
    }

    @Override
    public View getBack() {
        return mBack;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
