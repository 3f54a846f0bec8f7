/*
 * Drives the card purchase screen. It fetches pages of the member's cards filtered by status, asks
 * the server to send a binding SMS for a card number, and submits the card number with the
 * received code to bind it, handing each server reply to the CardBuyPresenterListener. A
 * successful SMS request starts a one-second countdown on a java.util.Timer, and its ticks report
 * the remaining seconds through onPhoneCodeTime. The count, the timer pair and the isFinish flag
 * are shared between the caller's thread and the timer thread. onDestroy raises isFinish and tears
 * the timer down, so a later tick stops rather than reporting.
 */
package com.dorlazo.xian.present.card;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.card.CardBuyAddResponse;
import com.dorlazo.module.api.response.card.CardBuyResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.xian.R;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CardBuyPresenter extends BasePresenter<CardBuyPresenterListener> {
    public CardBuyPresenter(CardBuyPresenterListener cardBuyPresenterListener) {
        super(cardBuyPresenterListener);
    }

    @Override
    protected void registerModule() {

    }

    /**
     * Seconds left in the countdown; startPhoneCodeTimer writes it and each tick on the timer
     * thread decrements it.
     */
    private int currentPhoneCodeTime;
    private TimerTask phoneCodeTaskTimer;
    private Timer phoneCodeTimer;
    /**
     * Set only by onDestroy; a tick that sees it true stops the timer instead of calling the
     * listener.
     */
    private boolean isFinish = false;

    @Override
    public void onDestroy() {
        isFinish = true;
        stopPhoneCodeTimeTask();
    }

    /**
     * Any running countdown is cancelled first, so only one timer ticks. The listener gets the
     * full value at once with finish false, then one call per second: with timeOut 60 it sees 60,
     * 59, … and finally 0 with finish true, and the tick after that stops the timer. With a
     * timeOut of 0 or less, the first tick only stops the timer and no call with finish true is
     * made.
     */
    private void startPhoneCodeTimer(int timeOut) {
        if (phoneCodeTaskTimer != null) {
            stopPhoneCodeTimeTask();
        }
        currentPhoneCodeTime = timeOut;
        phoneCodeTimer = new Timer();
        phoneCodeTaskTimer = createPhoneCodeTaskTimer();
        phoneCodeTimer.schedule(phoneCodeTaskTimer, 1000, 1000);
        getListener().onPhoneCodeTime(false, getAppContext().getString(R.string.login_fall_tip, String.valueOf(currentPhoneCodeTime)));
    }

    /**
     * Guarded on the task field, so a second call, such as onDestroy after the last tick, does
     * nothing. Both fields are cleared so the next start builds a fresh Timer, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private void stopPhoneCodeTimeTask() {
        if (phoneCodeTaskTimer != null) {
            phoneCodeTimer.cancel();
            phoneCodeTaskTimer.cancel();
            phoneCodeTimer = null;
            phoneCodeTaskTimer = null;
        }
    }

    private TimerTask createPhoneCodeTaskTimer() {
        return new TimerTask() {
            @Override
            public void run() {
                if (!isFinish && currentPhoneCodeTime > 0) {
                    currentPhoneCodeTime = currentPhoneCodeTime - 1;
                    // This local shadows the isFinish field and only says whether the count has
                    // reached zero.
                    boolean isFinish = currentPhoneCodeTime <= 0;
                    getListener().onPhoneCodeTime(isFinish, getAppContext().getString(R.string.login_fall_tip, String.valueOf(currentPhoneCodeTime)));
                } else {
                    stopPhoneCodeTimeTask();
                }
            }
        };
    }

    public void requestCardBuys(final int status, int curpage) {
        Map<String, Object> map = createMap();
        map.put("status", status);
        // page is always sent as 20, while curpage selects which page comes back.
        map.put("page", 20);
        map.put("curpage", curpage);
        // In the callback the requested status is copied onto the response's flag, so the listener
        // can tell which status list a reply belongs to. The cast works because status went into
        // the map as a boxed Integer.
        ApiManager.requestData("act=member_card&op=card_list", map, new ResponseDataResult<CardBuyResponse>() {
            @Override
            public void onResult(final CardBuyResponse mCardBuyResponse) {
                // mMap is the request map held by the callback
                mCardBuyResponse.flag = (Integer) mMap.get("status");
                getListener().onCardBuys(mCardBuyResponse);
            }
        });
    }

    public void requestCardBuyAddSms(String cardno) {
        Map<String, Object> mMap = createMap();
        mMap.put("cardno", cardno);
        ApiManager.requestObject("act=member_card&op=bind_sms", mMap, new ResponseObjectResult<PhoneCodeResponse>() {
            @Override
            public void onResult(final PhoneCodeResponse mPhoneCodeResponse) {
                // The countdown starts only when the server reports success, but the listener is
                // told in every case.
                if (mPhoneCodeResponse.isSuccess()) {
                    startPhoneCodeTimer(mPhoneCodeResponse.getTimeOut());
                }
                getListener().onCardBuyAddSms(mPhoneCodeResponse);
            }
        });
    }


    public void requestCardAddBind(String cardno, String auth_code) {
        Map<String, Object> mMap = createMap();
        mMap.put("cardno", cardno);
        mMap.put("auth_code", auth_code);
        ApiManager.requestObject("act=member_card&op=card_bind", mMap, new ResponseObjectResult<CardBuyAddResponse>() {
            @Override
            public void onResult(final CardBuyAddResponse response) {
                getListener().onCardBuyAddBind(response);
            }
        });
    }
}
