package com.ralraren.fastintegrationpay.FastPayCallBack;

/**
 * Outcome of one payment. Exactly one method is called, on the main thread.
 */
public interface FastPayCallBack {

    void success();

    /**
     * Also called for SDK errors, unsupported clients and any unknown status code.
     */
    void faild();

    void cancel();
}
